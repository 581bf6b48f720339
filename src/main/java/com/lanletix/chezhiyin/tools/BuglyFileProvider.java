package com.lanletix.chezhiyin.tools;

import android.support.v4.content.FileProvider;

/**
 *
 * 专门提供给bugly使用的fileProvider
 *
 * */
public class BuglyFileProvider extends FileProvider {
}

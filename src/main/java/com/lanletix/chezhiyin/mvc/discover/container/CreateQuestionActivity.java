/*
 * Lets a signed-in user write a short text, attach pictures in up to five slots and send it as a
 * new question, an answer to a question or a reply to an answer. Which of these it does depends on
 * the page type passed in the launching intent's extras. Each picture slot opens a picker, and the
 * chosen file is uploaded at once in onActivityResult. The returned id is kept in imageIdList, the
 * preview is loaded and the next slot is shown. The submit button checks the text length, joins
 * the stored ids into a bracketed string and calls the matching Api method. On success it posts a
 * locally built entity on EventBus and closes; a click with no stored user opens login instead.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.SpecialFAQ;
import com.lanletix.chezhiyin.entity.UploadResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.net.UploadFiles;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//创建问题
public class CreateQuestionActivity extends BaseActivity {

    //创建问题
    public static final int PAGE_TYPE_CREATE_QUESTION = 1;

    //添加回答
    public static final int PAGE_TYPE_CREATE_ANSWER = 2;

    /**
     * Reply mode, where the text is sent as a reply to the answer whose id arrives under
     * BUNDLE_KEY_ANSWER.
     */
    public static final int PAGE_TYPE_CREATE_COMMENT = 3;

    /**
     * Extras key for the page-type int. If it is absent, getInt yields 0, which matches no mode:
     * the labels keep the layout's own texts and the submit button sends nothing.
     */
    public static final String BUNDLE_KEY_PAGE_TYPE = "img_fragment_discover";

    /**
     * Extras key for the parcelable question. Only answer mode uses it, and submitAnswerQuestion
     * returns without sending if it is missing.
     */
    public static final String BUNDLE_KEY_QUESTION = "bundle_key_question";

    /**
     * Extras key for the answer id string used in reply mode. An empty or missing value makes
     * submitCommentAnswer return without sending.
     */
    public static final String BUNDLE_KEY_ANSWER = "bundle_key_answer";

    /**
     * Mode read once in onCreateViewAfter. It picks the title, hint and button label, and decides
     * which submit method the button calls.
     */
    private int mPageType;

    private String mAnswerId;

    private SpecialFAQ mSpecialFAQ;

    @Bind(R.id.edit_create_question)
    EditText mEditText;

    @Bind(R.id.img_create_question_1)
    ImageView mImageView1;
    @Bind(R.id.img_create_question_2)
    ImageView mImageView2;
    @Bind(R.id.img_create_question_3)
    ImageView mImageView3;
    @Bind(R.id.img_create_question_4)
    ImageView mImageView4;
    @Bind(R.id.img_create_question_5)
    ImageView mImageView5;

    @Bind(R.id.button_create_question)
    Button mButton;


    //缓存 上传的 图片
    private List<String> imageIdList;

    /**
     * User read from SharedPreferencesTool. Null means nobody is logged in, which click() answers
     * by opening login; the uid goes into every request and into the upload address.
     */
    private User mUser;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // A missing intent or extras bundle leaves mPageType at 0 and both mSpecialFAQ and
        // mAnswerId null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPageType = bundle.getInt(BUNDLE_KEY_PAGE_TYPE);
                mSpecialFAQ = bundle.getParcelable(BUNDLE_KEY_QUESTION);
                mAnswerId = bundle.getString(BUNDLE_KEY_ANSWER);
            }
        }

        // Only the three known types change the title, hint and button label; any other value
        // leaves them as the layout defines them.
        if (mPageType == PAGE_TYPE_CREATE_QUESTION) {
            setNavigationLeft("提问");
            mEditText.setHint("请输入你想提的问题，6-50字");
            mButton.setText("提问");

        } else if (mPageType == PAGE_TYPE_CREATE_ANSWER) {
            setNavigationLeft("回答问题");
            mEditText.setHint("请输入你的回答内容，6-50字");
            mButton.setText("回答");
        } else if (mPageType == PAGE_TYPE_CREATE_COMMENT) {
            setNavigationLeft("回复");
            mEditText.setHint("请输入你的回复内容，6-50字");
            mButton.setText("回复");
        }


        mUser = SharedPreferencesTool.getUser(this.getApplicationContext());

        // Filled only by finished uploads, one id per entry, in the order the upload slot indexes
        // place them.
        imageIdList = new ArrayList<>();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again when the screen returns from LoginActivity, so a user who has just logged in
        // is picked up without recreating the activity.
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplication());
        }
    }

    /**
     * One handler for all five picture slots and the submit button; every branch below needs a
     * stored user.
     */
    @OnClick({R.id.img_create_question_1, R.id.img_create_question_2, R.id.img_create_question_3,
            R.id.img_create_question_4, R.id.img_create_question_5, R.id.button_create_question})
    public void click(View view) {

        //判断是否有权限，如果没有先登陆
        if (mUser == null) {
            // The extra tells LoginActivity it was opened from another screen. The tap itself is
            // dropped, so the user taps again after logging in.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity(this, LoginActivity.class, bundle);
            return;
        }

        switch (view.getId()) {
            case R.id.img_create_question_1:
                // Each slot passes its own index, 0 to 4. onActivityResult accepts only request
                // codes in that range and treats the code as the slot to fill.
                PhotoGridActivity.openActivity(this, 1, 0);
                break;
            case R.id.img_create_question_2:
                PhotoGridActivity.openActivity(this, 1, 1);
                break;
            case R.id.img_create_question_3:
                PhotoGridActivity.openActivity(this, 1, 2);
                break;
            case R.id.img_create_question_4:
                PhotoGridActivity.openActivity(this, 1, 3);
                break;
            case R.id.img_create_question_5:
                PhotoGridActivity.openActivity(this, 1, 4);
                break;

            // Submit dispatches on the same mPageType used for the labels; an unknown type falls
            // through and nothing is sent.
            case R.id.button_create_question:
                if (mPageType == PAGE_TYPE_CREATE_QUESTION) {
                    submitQuestion();
                } else if (mPageType == PAGE_TYPE_CREATE_ANSWER) {
                    submitAnswerQuestion();
                } else if (mPageType == PAGE_TYPE_CREATE_COMMENT) {
                    submitCommentAnswer();
                }
                break;

            default:
                break;

        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_create_question;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 0 to 4 and non-null data is handled; a cancelled
        // pick or any other request code is ignored.
        if (resultCode == RESULT_OK && data != null && requestCode >= 0 && requestCode < 5) {
            // Only the first returned path is uploaded, since a slot holds one picture; an empty
            // or missing list does nothing.
            List<String> paths = data.getStringArrayListExtra("key_photo_url");
            if (paths != null && paths.size() > 0) {
                Log.d("TAG", "----------file path=" + paths.get(0));
                doUploadFile(paths.get(0), requestCode);
            }
        }
    }


    //提交创建问题
    private void submitQuestion() {
        final String questionContent = mEditText.getText().toString();
        if (TextUtils.isEmpty(questionContent)) {
            showToast("请输入你想提的问题");
            return;
        }
        // Length is counted in Java chars: a 5-char text is rejected, 6 to 50 chars pass, and 51
        // or more are rejected.
        if (questionContent.length() < 6 || questionContent.length() > 50) {
            showToast("请输入6-50个字");
            return;
        }

        // Builds the image id string sent with the request. With no ids it stays empty; a single
        // id 12 gives "[12]". Ids 12, 34, 56 grow as "[12," then "[12,34," then "[12,34,56]".
        String imgids = "";
        int imgSize = imageIdList.size();
        if (imgSize == 1) {
            imgids = "[" + imageIdList.get(0) + "]";
        } else if (imgSize > 0) {
            for (int i = 0; i < imgSize; i++) {
                if (i == 0) {
                    imgids = "[" + imageIdList.get(i) + ",";
                } else if (i != imgSize - 1) {
                    imgids = imgids + imageIdList.get(i) + ",";
                } else {
                    imgids = imgids + imageIdList.get(i) + "]";
                }
            }
        }
        //提交问题
        Api.getInstance().submitCreateQuestion(String.valueOf(mUser.getUid()), questionContent,
                imgids, new Callback<Integer>() {
                    @Override
                    public void onComplete(boolean success, String msg, DataResponse<Integer> response) {
                        // On success response.data holds the new question's id. A local SpecialFAQ
                        // with the text, the uploaded ids and a count of 0 is then posted on
                        // EventBus, and the screen closes.
                        if (success) {
                            //更新列表
                            SpecialFAQ specialFAQ = new SpecialFAQ();
                            specialFAQ.setId(String.valueOf(response.data));
                            specialFAQ.setTitle(questionContent);
                            specialFAQ.setTupian(imageIdList);
                            specialFAQ.setZongshu(0);
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_QUESTION_ADD_QUESTION, specialFAQ));
                            //关闭 发送问题界面
                            finish();
                        } else {
                            // On failure the screen stays open with the server's message, keeping
                            // the text and the uploaded ids for another try.
                            showToast(msg);
                        }
                    }
                });
    }


    //添加回答
    private void submitAnswerQuestion() {
        final String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入你的回答内容");
            return;
        }
        if (content.length() < 6 || content.length() > 50) {
            showToast("请输入6-50个字");
            return;
        }

        // Same bracketed joining as in submitQuestion, e.g. ids 7 and 9 give "[7,9]".
        String imgids = "";
        int imgSize = imageIdList.size();
        if (imgSize == 1) {
            imgids = "[" + imageIdList.get(0) + "]";
        } else if (imgSize > 0) {
            for (int i = 0; i < imgSize; i++) {
                if (i == 0) {
                    imgids = "[" + imageIdList.get(i) + ",";
                } else if (i != imgSize - 1) {
                    imgids = imgids + imageIdList.get(i) + ",";
                } else {
                    imgids = imgids + imageIdList.get(i) + "]";
                }
            }
        }
        //提交回答
        if (mSpecialFAQ == null) {
            // Without the question from the extras there is no question id to answer, so the
            // method ends here after validation without a message.
            return;
        }
        Api.getInstance().submitAnswerQuestion(String.valueOf(mUser.getUid()), mSpecialFAQ.getId(), content,
                imgids, new Callback<Integer>() {
                    @Override
                    public void onComplete(boolean success, String msg, DataResponse<Integer> response) {
                        if (success) {
                            //更新列表
                            HotNewComment comment = new HotNewComment();
                            comment.setTupian(imageIdList);
                            comment.setId(String.valueOf(response.data));
                            comment.setContent((content));
                            comment.setUid(String.valueOf(mUser.getUid()));
                            comment.setAuthor(mUser.getUsername());
                            // Input time is kept in whole seconds: 1700000000999 ms becomes
                            // "1700000000".
                            comment.setInputtime(String.valueOf(Calendar.getInstance().getTimeInMillis()/1000));
                            comment.setShuliang(0);
                            // A fresh SpecialFAQ copies only the id, title and pictures of the
                            // answered question and sets the count to 0. The new answer goes first
                            // in its reply list, which is created if getHuifu returns null.
                            SpecialFAQ specialFAQ = new SpecialFAQ();
                            specialFAQ.setId(mSpecialFAQ.getId());
                            specialFAQ.setTitle(mSpecialFAQ.getTitle());
                            specialFAQ.setTupian(mSpecialFAQ.getTupian());
                            specialFAQ.setZongshu(0);
                            List<HotNewComment> huifuList = specialFAQ.getHuifu();
                            if (huifuList == null) {
                                huifuList = new ArrayList<>();
                            }
                            huifuList.add(0, comment);
                            specialFAQ.setHuifu(huifuList);
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_QUESTION_ADD_ANSWER, specialFAQ));
                            //关闭 发送问题界面
                            finish();
                        }
                    }
                });
    }


    //添加回复
    private void submitCommentAnswer() {
        final String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入你的回复内容");
            return;
        }
        if (content.length() < 6 || content.length() > 50) {
            showToast("请输入6-50个字");
            return;
        }

        String imgids = "";
        int imgSize = imageIdList.size();
        if (imgSize == 1) {
            imgids = "[" + imageIdList.get(0) + "]";
        } else if (imgSize > 0) {
            for (int i = 0; i < imgSize; i++) {
                if (i == 0) {
                    imgids = "[" + imageIdList.get(i) + ",";
                } else if (i != imgSize - 1) {
                    imgids = imgids + imageIdList.get(i) + ",";
                } else {
                    imgids = imgids + imageIdList.get(i) + "]";
                }
            }
        }
        //提交回复
        if (TextUtils.isEmpty(mAnswerId)) {
            // Reply mode needs the answer id from the extras; if it is empty, the request is not
            // sent.
            return;
        }
        Api.getInstance().submitCommentAnswer(String.valueOf(mUser.getUid()), mAnswerId, content,
                imgids, new Callback<Integer>() {
                    @Override
                    public void onComplete(boolean success, String msg, DataResponse<Integer> response) {
                        if (success) {
                            //更新列表
                            HotNewComment comment = new HotNewComment();
                            comment.setTupian(imageIdList);
                            comment.setId(String.valueOf(response.data));
                            comment.setContent((content));
                            comment.setUid(String.valueOf(mUser.getUid()));
                            comment.setAuthor(mUser.getUsername());
                            comment.setInputtime(String.valueOf(Calendar.getInstance().getTimeInMillis()/1000));
                            comment.setShuliang(0);

                            // Only the new reply entity is posted, under its own event code, with
                            // no question around it.
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_QUESTION_ADD_ANSWER_COMMENT, comment));
                            //关闭 发送问题界面
                            finish();
                        }
                    }
                });
    }


    /**
     * Uploads one picked file for slot requestCode, and on the main thread records the returned
     * image id and shows the preview. The slot index also goes to UploadFiles as the string tag.
     */
    private void doUploadFile(final String filePath, final int requestCode) {
        // The progress indicator is dismissed only inside the result callback, after the activity
        // is checked as not destroyed.
        showProgress();
        //图片上传接口地址
        String cardUrl = "http://upload.example/index.php?auth=YOUR_AUTH_TOKEN&c=api&m=data2&param=upload&ext=jpg&uid=" + mUser.getUid();
        // The picture is sent under the form field name "file".
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("file", new File(filePath));
        //开始上传
        new UploadFiles(fileMap, null, cardUrl, requestCode + "", new UploadFiles.UploadListener() {

            @Override
            public void uploadCallBack(int resultCode, final String resultJson, String uploadTag) {
                // Result handling is posted to the main looper so that list and view changes run
                // on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // If the activity was destroyed during the upload, the result is dropped,
                        // including the progress dismissal.
                        if (isDestroyed()) return;
                        dismissProgress();
                        Log.d("TAG", "doUploadFile   resultJson=" + resultJson);
                        // Parses the server reply with the shared Gson instance; success decides
                        // between storing the id and showing the failure message.
                        UploadResult result = JsonParse.gson.fromJson(resultJson, UploadResult.class);
                        if (result.isSuccess()) {
                            //获取成功
                            int imgId = result.getId();
                            String imageUrl = result.getUrl();
                            // A slot index inside the current list replaces that entry, so
                            // re-picking slot 1 with two ids stored swaps the second id. An index
                            // at or past the size appends instead: a first upload to slot 3 with
                            // two ids stored lands at index 2.
                            if (requestCode < imageIdList.size()) {
                                imageIdList.remove(requestCode);
                                imageIdList.add(requestCode, String.valueOf(imgId));
                            } else {
                                imageIdList.add(String.valueOf(imgId));
                            }

                            // Each successful upload to slots 0 to 3 also reveals the next hidden
                            // slot, so slots open one at a time.
                            if (requestCode == 0) {
                                if (mImageView2.getVisibility() == View.GONE) {
                                    mImageView2.setVisibility(View.VISIBLE);
                                }
                                Glide.with(CreateQuestionActivity.this).load(imageUrl).into(mImageView1);

                            } else if (requestCode == 1) {
                                if (mImageView3.getVisibility() == View.GONE) {
                                    mImageView3.setVisibility(View.VISIBLE);
                                }
                                Glide.with(CreateQuestionActivity.this).load(imageUrl).into(mImageView2);

                            } else if (requestCode == 2) {
                                if (mImageView4.getVisibility() == View.GONE) {
                                    mImageView4.setVisibility(View.VISIBLE);
                                }
                                Glide.with(CreateQuestionActivity.this).load(imageUrl).into(mImageView3);

                            } else if (requestCode == 3) {
                                if (mImageView5.getVisibility() == View.GONE) {
                                    mImageView5.setVisibility(View.VISIBLE);
                                }
                                Glide.with(CreateQuestionActivity.this).load(imageUrl).into(mImageView4);

                            } else if (requestCode == 4) {
                                // Slot 4 is the last, so it only loads its preview and reveals
                                // nothing.
                                Glide.with(CreateQuestionActivity.this).load(imageUrl).into(mImageView5);

                            }

                        } else {
                            showToast("上传失败:" + result.getMsg());
                        }
                    }
                });
            }
        }).uploadFile();
    }
}

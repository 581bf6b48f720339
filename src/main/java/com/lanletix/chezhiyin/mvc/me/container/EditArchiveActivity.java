/*
 * Lets the user edit one field of the stored car archive, chosen by a page type integer in the
 * launching intent's extras. onCreateViewAfter reads the saved user, sets the title, hint, input
 * type and length limit for that type, and installs the confirm handler. On confirm, the handler
 * loads the archive from SharedPreferencesTool, writes the typed text into the matching field and
 * passes the whole archive to updateArchive. Only after the server reports success is the archive
 * saved locally and the typed text returned to the caller.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.CarArchive;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

/**
 * 修改档案
 */
public class EditArchiveActivity extends BaseActivity {
    /**
     * Extra key under which the confirmed text is returned to the caller together with RESULT_OK.
     */
    public static final String RESULT_STRING = "result_string";
    /**
     * Extra key the caller sets to one of the PAGE_TYPE_ values below; it decides which archive
     * field this screen edits.
     */
    public static final String BUNDLE_KEY_PAGE_TYPE = "bundle_key_page_type";
    public static final int PAGE_TYPE_CAR_NO = 1;
    public static final int PAGE_TYPE_PHONE = 3;
    public static final int PAGE_TYPE_CAR_BRAND = 2;
    public static final int PAGE_TYPE_CAR_MODEL = 4;
    public static final int PAGE_TYPE_OIL_TYPE = 5;
    public static final int PAGE_TYPE_CAR_COLOR = 6;
    public static final int PAGE_TYPE_DISPLACEMENT = 7;
    public static final int PAGE_TYPE_VIN = 8;
    public static final int PAGE_TYPE_NAME = 9;

    @Bind(R.id.edit_set_name)
    EditText mEditText;

    /**
     * Read from the extras; it stays 0 when there are no extras, which matches no branch in either
     * chain, so confirm then resubmits the stored archive with no field changed.
     */
    private int mPageType;
    /**
     * Read once at creation, not at confirm time; updateArchive does nothing while it is null.
     */
    private User mUser;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_set_name;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
        Intent intent = getIntent();
        // Default 30-character limit for every type; the phone branch below replaces this whole
        // filter array with an 11-character limit.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        setNavigationRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloaded on each click rather than cached, so fields other than the edited one
                // keep their stored values and are resubmitted with it; a missing archive starts
                // as an empty one.
                CarArchive carArchive = SharedPreferencesTool.getCarArchive(getApplicationContext());
                if (carArchive == null) carArchive = new CarArchive();
                if(mPageType == PAGE_TYPE_CAR_NO) {
                    carArchive.setChepaihao(mEditText.getText().toString());
                } else if(mPageType == PAGE_TYPE_PHONE) {
                    carArchive.setCzdh(mEditText.getText().toString());
                } else if(mPageType == PAGE_TYPE_CAR_BRAND) {
                    carArchive.setPinpai(mEditText.getText().toString());
                } else if(mPageType == PAGE_TYPE_CAR_MODEL) {
                    carArchive.setChexing(mEditText.getText().toString());
                } else if(mPageType == PAGE_TYPE_OIL_TYPE) {
                    String s = mEditText.getText().toString();
                    // Every '#' becomes '~' before storing, so typing 92# stores 92~; empty input
                    // stores an empty string.
                    carArchive.setRylx(!TextUtils.isEmpty(s) ? s.replace("#", "~") : "");
                } else if(mPageType == PAGE_TYPE_DISPLACEMENT) {
                    carArchive.setFdjpl(mEditText.getText().toString());
                } else if(mPageType == PAGE_TYPE_VIN) {
                    carArchive.setChejiaohao(mEditText.getText().toString());
                } else if(mPageType == PAGE_TYPE_CAR_COLOR) {
                    carArchive.setYanse(mEditText.getText().toString());
                } else if(mPageType == PAGE_TYPE_NAME) {
                    carArchive.setName(mEditText.getText().toString());
                }
                updateArchive(carArchive);
            }

        });
        // The confirm handler is registered before these early returns, so the button still works
        // when the intent or its extras are missing.
        if(intent == null) return;
        Bundle extras = intent.getExtras();
        if(extras == null) return;
        mPageType = extras.getInt(BUNDLE_KEY_PAGE_TYPE);
        if(mPageType == PAGE_TYPE_CAR_NO) {
            setNavigationLeft("设置车牌号");
            mEditText.setHint("请输入车牌号");
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(mPageType == PAGE_TYPE_PHONE) {
            setNavigationLeft("设置车主电话");
            mEditText.setHint("请输入电话号码");
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }else if(mPageType == PAGE_TYPE_CAR_BRAND) {
            setNavigationLeft("设置车主汽车品牌");
            mEditText.setHint("请输入汽车品牌");
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(mPageType == PAGE_TYPE_CAR_MODEL) {
            setNavigationLeft("设置车型");
            mEditText.setHint("请输入车型");
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(mPageType == PAGE_TYPE_OIL_TYPE) {
            setNavigationLeft("设置燃油类型");
            mEditText.setHint("请输入燃油类型");
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }else if(mPageType == PAGE_TYPE_DISPLACEMENT) {
            setNavigationLeft("设置发动机排量");
            mEditText.setHint("请输入发动机排量");
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if(mPageType == PAGE_TYPE_VIN) {
            setNavigationLeft("设置车架号");
            mEditText.setHint("请输入车架号");
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(mPageType == PAGE_TYPE_CAR_COLOR) {
            setNavigationLeft("设置汽车颜色");
            mEditText.setHint("请输入汽车颜色");
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(mPageType == PAGE_TYPE_NAME) {
            setNavigationLeft("设置车主姓名");
            mEditText.setHint("请输入车主姓名");
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    private void updateArchive (final CarArchive carArchive) {
        if(mUser == null || carArchive == null) return;
        showProgress();
        // Sends the uid and every archive field, not only the edited one, so the server receives
        // the full record.
        Api.getInstance().submitCarInfo(mUser.getUid(), carArchive.getName(), carArchive.getChepaihao(), carArchive.getPinpaiid(),
                carArchive.getCzdh(), carArchive.getChexing(), carArchive.getCllx(), carArchive.getRylx(), carArchive.getYanse(),
                carArchive.getFdjpl(), carArchive.getChejiaohao(), new Callback<BaseEntity>() {
                    @Override
                    public void onComplete(boolean success, String info, DataResponse<BaseEntity> response) {
                        if(success) {
                            // Saved locally only after the server accepts the change, so a failed
                            // request leaves the stored archive as it was.
                            SharedPreferencesTool.saveCarArchive(carArchive, getApplicationContext());
                            Intent intent = new Intent();
                            // The raw typed text is returned, so for the oil type the caller sees
                            // '#' where the stored value holds '~'.
                            intent.putExtra(RESULT_STRING, mEditText.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            showToast(info);
                        }
                        // Runs on both outcomes, also after finish() on success, so the progress
                        // indicator is dismissed either way.
                        dismissProgress();
                    }
        });
    }

}

/*
 * Shows the signed-in user's profile page and routes taps on it to other screens. On every resume
 * it reads the stored user, then fetches fresh details from the server by uid, saves them back,
 * and fills the name, signature, three integral values, invite code, washer label and avatar. An
 * EventBus subscriber lets other parts of the app trigger that refresh or switch the
 * message-button icon. One click method dispatches every tap by view id, and check-in posts
 * today's date to the server. mUser is the state shared by the refresh, the click paths and
 * check-in; while it is null, check-in opens login instead and the QR and washer rows do nothing.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.SignResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.home.container.JoinUsActivity;
import com.lanletix.chezhiyin.mvc.home.view.CheckInDialog;
import com.lanletix.chezhiyin.mvc.mall.view.ShareDialog;
import com.lanletix.chezhiyin.mvc.washer.controller.WasherOrderActivity;
import com.lanletix.chezhiyin.tools.ShareUtil;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.view.CircleImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ShareDialog's callback so the share dialog opened in onViewClick can hand back the
 * chosen platform.
 */
public class MeFragment extends BaseFragment implements ShareDialog.ShareDialogItemClickCallBack {

    public static final String TAG = "MeFragment";

    /**
     * These view fields are filled by the ViewBinder in initView and set to null again in
     * onDestroy.
     */
    @Bind(R.id.image_profile_avatar)
    CircleImageView mAvatarImageView;
    @Bind(R.id.image_button_profile_message)
    ImageButton mMessageImageButton;
    @Bind(R.id.text_profile_name)
    TextView mNameTextView;
    @Bind(R.id.text_profile_signature)
    TextView mSignaTureTextView;
    @Bind(R.id.ll_profile_check_in_item)
    LinearLayout mCheckInLinearLayout;
    @Bind(R.id.text_profile_diamond_integral)
    TextView mDiamondIntegralTextView;
    @Bind(R.id.text_profile_member_integral)
    TextView mMemberIntegralTextView;
    @Bind(R.id.text_profile_clean_integral)
    TextView mWashIntegralTextView;
    @Bind(R.id.lin_me_fragment_washer_order)
    LinearLayout mWeasherLinearLayout;
    @Bind(R.id.text_me_fragment_washer)
    TextView mWasherHintTextView;
    @Bind(R.id.text_me_fragment_my_invite)
    TextView mInviteCodeTextView;
    /**
     * The current user: null when nothing is stored (not logged in). It is re-read from
     * SharedPreferences on each refresh and then replaced by the server's copy.
     */
    private User mUser;

    /**
     * Arguments are an empty Bundle. The fragment reads nothing from them.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views must be bound before registering, because a queued event may be delivered right away
     * and the subscriber writes to mMessageImageButton. Both steps are undone in onDestroy.
     */
    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so views can be updated directly. One code starts a full
     * refresh, two others swap the message icon between badge and plain, and any other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfo(final BaseEvent event) {
        if (event.code == BaseEvent.CODE_REQUEST_USER_INFO) {
            requestUserInfo();
        } else if (event.code == BaseEvent.CODE_HAS_NEW_MESSAGE) {
            // The button may already be null after onDestroy's unbind, so the badge swap is
            // skipped then.
            if (mMessageImageButton != null) {
                mMessageImageButton.setImageResource(R.mipmap.icon_profile_message_badge);
            }
        } else if (event.code == BaseEvent.CODE_NOT_HAS_NEW_MESSAGE) {
            if (mMessageImageButton != null) {
                mMessageImageButton.setImageResource(R.mipmap.icon_profile_message);
            }
        }
    }

    /**
     * Returns early, leaving the screen as it was, when no user is stored. Otherwise it sets the
     * washer label from the stored group id at once, so the label is right before the network
     * answers. It then requests the latest profile by uid.
     */
    private void requestUserInfo() {
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        if (mUser == null) {
            return;
        }
        if ("5".equals(mUser.getGroupid())) {
            mWasherHintTextView.setText("洗车员订单");
        } else {
            mWasherHintTextView.setText("申请成为洗车员");
        }
        // The uid is turned into a string by concatenating an empty string.
        Api.getInstance().fetchPersonalInformation(mUser.getUid() + "", new Callback<User>() {
            @Override
            public void onComplete(boolean isSuccess, String msg, DataResponse<User> response) {
                // A failed call, a null response or null data leaves mUser as the stored copy and
                // the views unchanged.
                if (isSuccess && response != null) {
                    User user = response.data;
                    if (user != null) {
                        mUser = user;
                        // The answer can arrive after the fragment has been detached. Returning
                        // here skips both the save and the view update.
                        if (getContext() == null) {
                            return;
                        }
                        // The server copy is saved before binding, so the next refresh and the
                        // click paths start from it.
                        SharedPreferencesTool.saveUser(getContext().getApplicationContext(), mUser);
                        bindPersonalInformation(user);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Refreshing in onResume rather than once in initData reloads the profile every time the
     * fragment comes back into view, including after returning from the screens opened below.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestUserInfo();
    }

    /**
     * The nickname falls back in order: name, then username, then phone, then empty. For example,
     * an empty name and username "abc" shows "abc". When called from the refresh, user and mUser
     * are the same object.
     */
    private void bindPersonalInformation(User user) {
        if (null == user) {
            return;
        }
        String nickName = "";
        if (!TextUtils.isEmpty(mUser.getName())) {
            nickName = mUser.getName();
        } else {
            if (!TextUtils.isEmpty(mUser.getUsername())) {
                nickName = mUser.getUsername();
            } else {
                if (!TextUtils.isEmpty(mUser.getPhone())) {
                    nickName = mUser.getPhone();
                }
            }
        }
        if (null != mNameTextView) {
            mNameTextView.setText(nickName);
        }

        // A fixed prompt is shown whenever the user has no signature text.
        String signature = "编辑个性签名";
        if (!TextUtils.isEmpty(user.getGexingqinaming())) {
            signature = user.getGexingqinaming();
        }

        if (null != mDiamondIntegralTextView) {
            mSignaTureTextView.setText(signature);
        }

        if (null != mMemberIntegralTextView) {
            mDiamondIntegralTextView.setText(user.getZuanshijifen());
        }

        if (null != mWashIntegralTextView) {
            mMemberIntegralTextView.setText(user.getHuiyuanjifen());
        }

        if (null != mWashIntegralTextView) {
            mWashIntegralTextView.setText(user.getXichejifen());
        }
        // The invite label shows the user's uid after a fixed prefix.
        if (mInviteCodeTextView != null) {
            mInviteCodeTextView.setText("我的邀请码:" + user.getUid());
        }
        // Re-evaluated here so the label follows the group id the server just returned, which may
        // differ from the stored one.
        if (null != mWasherHintTextView) {
            if ("5".equals(mUser.getGroupid())) {
                mWasherHintTextView.setText("洗车员订单");
            } else {
                mWasherHintTextView.setText("申请成为洗车员");
            }
        }
        // The avatar URL is built from the uid alone. With both disk and memory caching off, Glide
        // loads the image fresh each time instead of reusing an older picture stored under the
        // same URL. A failed load shows the default avatar.
        if (null != mAvatarImageView) {
            Glide.with(getContext())
                    .load(User.getUserHeaderImage(mUser.getUid() + ""))
                    .error(R.mipmap.img_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mAvatarImageView);
        }
    }

    /**
     * Handles every id wired in the ViewBinder. Most targets open a screen with a null bundle, and
     * a few build a bundle first.
     */
    @OnClick({R.id.image_profile_avatar, R.id.rl_profile_order, R.id.ll_profile_order_wait_pay,
            R.id.ll_profile_order_wait_delivery, R.id.ll_profile_order_wait_receipt,
            R.id.ll_profile_order_wait_comment, R.id.ll_profile_diamond_integral_item,
            R.id.ll_profile_member_integral_item, R.id.ll_profile_clean_integral_item,
            R.id.ll_profile_check_in_item, R.id.ll_profile_check_in_gift_item, R.id
            .ll_profile_integral_center_item, R.id.ll_profile_archive_item, R.id
            .ll_profile_integral_withdraw,
            R.id.ll_profile_setting, R.id.ll_profile_feedback, R.id.ll_profile_join, R.id
            .ll_profile_about, R.id.image_button_profile_message, R.id.text_profile_signature,
            R.id.lin_me_fragment_my_invite, R.id.lin_me_fragment_washer_order, R.id
            .image_button_profile_share, R.id.lin_me_fragment_qr_code})
    @Override
    public void onViewClick(View view) {
        // Stays null unless a case below creates a bundle for its target.
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.text_profile_signature:
                EditSignatureActivity.openActivity((BaseActivity) getContext(), EditSignatureActivity
                        .class, bundle);
                break;
            case R.id.image_button_profile_message:
                PushMessageCenterActivity.openActivity((BaseActivity) getContext(),
                        PushMessageCenterActivity.class, bundle);
                break;
            case R.id.ll_profile_diamond_integral_item:
                IntegralCentreActivity.openActivity((BaseActivity) getContext(),
                        IntegralCentreActivity.class, bundle);
                break;
            case R.id.ll_profile_member_integral_item:
                IntegralCentreActivity.openActivity((BaseActivity) getContext(),
                        IntegralCentreActivity.class, bundle);
                break;
            case R.id.ll_profile_clean_integral_item:
                IntegralCentreActivity.openActivity((BaseActivity) getContext(),
                        IntegralCentreActivity.class, bundle);
                break;
            case R.id.rl_profile_order:
                OrderListActivity.openActivity(getCurrentActivity(), OrderListActivity.class,
                        bundle);
                break;
            case R.id.ll_profile_order_wait_pay:
                // The four order-status rows pass page indexes 1 to 4 under the same key: wait pay
                // 1, wait delivery 2, wait receipt 3, wait comment 4.
                bundle = new Bundle();
                bundle.putInt("bundle_key_show_page_index", 1);
                WithdrawActivity.openActivity((BaseActivity) getContext(),
                        OrderListActivity.class, bundle);
                break;
            case R.id.ll_profile_order_wait_delivery:
                bundle = new Bundle();
                bundle.putInt("bundle_key_show_page_index", 2);
                WithdrawActivity.openActivity((BaseActivity) getContext(),
                        OrderListActivity.class, bundle);
                break;
            case R.id.ll_profile_order_wait_receipt:
                bundle = new Bundle();
                bundle.putInt("bundle_key_show_page_index", 3);
                WithdrawActivity.openActivity((BaseActivity) getContext(),
                        OrderListActivity.class, bundle);
                break;
            case R.id.ll_profile_order_wait_comment:
                bundle = new Bundle();
                bundle.putInt("bundle_key_show_page_index", 4);
                WithdrawActivity.openActivity((BaseActivity) getContext(),
                        OrderListActivity.class, bundle);
                break;
            case R.id.ll_profile_check_in_item:
                // Calendar.MONTH is zero-based, hence the +1. For example, 5 March on the device
                // clock gives MONTH 2 and sends year, 3 and 5.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                sign(year, month, day);
                break;
            case R.id.ll_profile_check_in_gift_item:
                SignDetailActivity.openActivity((BaseActivity) getContext(),
                        SignDetailActivity.class, bundle);
                break;
            case R.id.ll_profile_integral_center_item:
                IntegralCentreActivity.openActivity((BaseActivity) getContext(),
                        IntegralCentreActivity.class, bundle);
                break;
            case R.id.ll_profile_archive_item:
                ArchiveActivity.openActivity(getCurrentActivity(), ArchiveActivity.class, bundle);
                break;
            case R.id.ll_profile_integral_withdraw:
                WithdrawActivity.openActivity((BaseActivity) getContext(),
                        WithdrawActivity.class, bundle);
                break;
            case R.id.ll_profile_setting:
                SettingActivity.openActivity((BaseActivity) getContext(), SettingActivity.class,
                        bundle);
                break;
            case R.id.ll_profile_about:
                AboutActivity.openActivity((BaseActivity) getContext(), AboutActivity.class,
                        bundle);
                break;
            case R.id.ll_profile_join:
                JoinUsActivity.openActivity((BaseActivity) getContext(), JoinUsActivity.class,
                        bundle);
                break;
            case R.id.ll_profile_feedback:
                FeedbackActivity.openActivity((BaseActivity) getContext(), FeedbackActivity.class,
                        bundle);
                break;
            // Tapping the avatar does nothing.
            case R.id.image_profile_avatar:
                break;
            case R.id.lin_me_fragment_my_invite:
                MyIntegralActivity.openActivity((BaseActivity) getContext(), MyIntegralActivity
                        .class, bundle);
                break;
            case R.id.image_button_profile_share:
                // The dialog reports the chosen platform back through shareDialogItemClick on this
                // fragment.
                ShareDialog dialog = new ShareDialog(getContext());
                dialog.setItemClickCallBack(this);
                dialog.show();
                break;
            case R.id.lin_me_fragment_qr_code:
                // Without a user there is no uid for the page address, so the tap is ignored.
                if (mUser == null) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("title", "我的二维码");
                // The uid is appended as the last query parameter. The title and action-bar flag
                // travel in the same bundle to the web view screen.
                bundle.putString("url", "http://app" +
                        ".example/index.php?c=invite&m=qr_code&uid=" + mUser.getUid());
                bundle.putBoolean("isShowActionBar", true);
                WebViewActivity.openActivity((BaseActivity) getContext(), bundle);
                break;
            case R.id.lin_me_fragment_washer_order:
                if (mUser == null) {
                    return;
                }
                // This uses the same group-id test as the label, so the text shown and the screen
                // opened always match.
                if ("5".equals(mUser.getGroupid())) {
                    WasherOrderActivity.openActivity((BaseActivity) getContext(),
                            WasherOrderActivity.class, bundle);
                } else {
                    ApplyWasherActivity.openActivity((BaseActivity) getContext(),
                            ApplyWasherActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }


    /**
     * With no user, login opens with a caller marker and nothing is sent. Otherwise a progress
     * indicator shows while the date parts are submitted as strings. On success a CheckInDialog
     * shows the response's getJiangli as its message and getLianxu as its count of days. On
     * failure the server message is toasted and the sign detail screen opens. dismissProgress runs
     * after either outcome.
     */
    private void sign(int year, int month, int day) {
        if (mUser == null) {
            //没有登录不让签到
            Bundle bundle = new Bundle();
            // Tells the login screen what kind of caller opened it.
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(), LoginActivity.class, bundle);
        } else {
            //签到
            showProgress();
            Api.getInstance().submitSign(mUser.getUid(), String.valueOf(year), String.valueOf
                    (month), String.valueOf(day), new Callback<SignResult>() {
                @Override
                public void onComplete(boolean isSuccess, String msg, DataResponse<SignResult>
                        response) {
                    if (isSuccess) {
                        CheckInDialog dialog = new CheckInDialog(MeFragment.this.getContext());
                        dialog.setMessage(response.data.getJiangli());
                        dialog.setCountDays(response.data.getLianxu());
                        dialog.show();
                    } else {
                        showToast(msg);
                        SignDetailActivity.openActivity((BaseActivity) getContext(),
                                SignDetailActivity.class, null);
                    }
                    dismissProgress();
                }
            });
        }
    }

    /**
     * Left empty, since all data loading happens in requestUserInfo from onResume.
     */
    @Override
    protected void initData() {

    }

    /**
     * After this the view fields are null and no more events arrive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The layout whose ids the ViewBinder looks up.
     */
    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_me;
    }


    /**
     * The message text and download-page address are fixed. Only the platform comes from the
     * dialog, and the third argument to ShareUtil.share is passed as an empty string.
     */
    @Override
    public void shareDialogItemClick(SHARE_MEDIA share_media) {
        String shareContent = "我在用" + "123蜗蜗" + "，上门洗车方便快捷又实惠，大家都一起来吧！";
        String retUrl = "http://app" +
                ".example/index.php?c=apkdownload&m=download";
        ShareUtil.share(share_media, shareContent, "", retUrl, (BaseActivity)getContext(),
                "123蜗蜗");
    }
}

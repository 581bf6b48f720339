/*
 * Shows one month of sign-in states in a SignView, along with counts and flags from the server,
 * and lets the user change the month or sign a day. mCheckedYear and mCheckedMonth hold the month
 * on screen: initView seeds them from today, and the two pickers change them. getCalendarList
 * fetches that month on every onStart and after each pick, fills the text views, and hands the day
 * list to bindSignView, which builds SignEntity items for a SignAdapter. A day tap reaches
 * onTodayClick, which may submit a sign-in through sign and then fetch the month again.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.SignDateList;
import com.lanletix.chezhiyin.entity.SignDateStatus;
import com.lanletix.chezhiyin.entity.SignResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.mall.container.PayTypeChooseActivity;
import com.lanletix.chezhiyin.mvc.me.view.signView.ResolutionUtil;
import com.lanletix.chezhiyin.mvc.me.view.signView.SignAdapter;
import com.lanletix.chezhiyin.mvc.me.view.signView.SignEntity;
import com.lanletix.chezhiyin.mvc.me.view.signView.SignView;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.wheelpicker.picker.NumberPicker;
import com.lanletix.wheelpicker.picker.SinglePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers itself with SignView as the day-tap listener, so onTodayClick is the only route from
 * the calendar to a sign-in.
 */
public class SignDetailActivity extends BaseActivity implements SignView.OnTodayClickListener {
    @Bind(R.id.text_sign_detail_year)
    TextView mYearTextView;
    @Bind(R.id.text_sign_detail_month)
    TextView mMonthTextView;
    @Bind(R.id.text_sign_detail_count)
    TextView mCountTextView;
    @Bind(R.id.text_sign_detail_sum_day)
    TextView mSumDayTextView;
    @Bind(R.id.text_sign_detail_is_signed)
    TextView mIsSignedTextView;
    @Bind(R.id.text_sign_detail_card_sum)
    TextView mCardSumTextView;
    @Bind(R.id.signView)
    SignView mSignView;

    /**
     * Both pickers are built lazily on their first click and then reused, so the chosen entry is
     * kept between openings.
     */
    private NumberPicker mMonthNumberPicker;
    private NumberPicker mYearNumberPicker;

    /**
     * mCheckedMonth runs from 1 to 12, while Calendar.MONTH runs from 0 to 11. Code that loads it
     * into a Calendar subtracts 1, and code that compares it with a Calendar month adds 1.
     */
    private int mCheckedYear;
    private int mCheckedMonth;
    /**
     * Starts as null and is replaced by each successful fetch; onTodayClick uses its size to
     * reject days beyond the server's list.
     */
    private List<SignEntity> data;
    /**
     * Read again in onStart, so a login completed in another screen is picked up when this one
     * returns. A null value makes sign open LoginActivity instead of submitting.
     */
    private User mUser;

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        ResolutionUtil.getInstance().init(this);

    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setNavigationCenter("签到详情");
        // The right-hand button opens PayTypeChooseActivity with the sign-card flag set. onStart
        // then refetches when this screen returns, which refreshes the card count.
        setNavigationRight("购买补签卡", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_key_is_sign_card", true);
                openActivity(SignDetailActivity.this, PayTypeChooseActivity.class, bundle);
            }
        });
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
        initView();
    }

    private void initView() {

        mSignView.setOnTodayClickListener(this);
        Calendar calendar = Calendar.getInstance();
        mYearTextView.setText(calendar.get(Calendar.YEAR) + "年");
        // The + 1 runs before the concatenation because evaluation goes left to right: a
        // Calendar.MONTH of 2 becomes 3 and then the text "3月".
        mMonthTextView.setText(calendar.get(Calendar.MONTH) + 1 + "月");

        mCheckedMonth = calendar.get(Calendar.MONTH) + 1;
        mCheckedYear = calendar.get(Calendar.YEAR);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, not only on first creation, so the
        // calendar and counts are refreshed after other screens close.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
        getCalendarList();
    }

    private void getCalendarList() {
        // Without a user the request is still sent, with uid 0.
        int uid = 0;
        if (mUser != null)
            uid = mUser.getUid();

        Api.getInstance().fetchSignCalendarList(uid, String.valueOf(mCheckedYear), String.valueOf(mCheckedMonth), new Callback<SignDateList>() {
            @Override
            public void onComplete(boolean isSuccess, String msg, DataResponse<SignDateList> responseBody) {
                // On failure the server message is shown as a toast. On success with null data,
                // nothing on screen changes.
                if (isSuccess) {
                    SignDateList signDateList = responseBody.data;
                    if (signDateList != null) {


                        mCountTextView.setText(signDateList.getLianxi());
                        mSumDayTextView.setText(String.valueOf(signDateList.getGongji()));
                        // Only the exact string "1" counts as signed, shown in blue; null or any
                        // other value shows the unsigned text in red.
                        if ("1".equals(signDateList.getShifouqiandao())) {
                            mIsSignedTextView.setText("已签到");
                            mIsSignedTextView.setTextColor(getResources().getColor(R.color.colorBlueText));
                        } else {
                            mIsSignedTextView.setText("未签到");
                            mIsSignedTextView.setTextColor(getResources().getColor(R.color.colorRedText));
                        }

                        mCardSumTextView.setText("补签卡" + signDateList.getBuqiankashuliang() + "张");
                        bindSignView(signDateList.getList());
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Position i in the server list becomes day i + 1. A null entry, or a status other than 0 or
     * 1, yields an entity with only its day number set. For status 0, a reward flag of 1 wins over
     * everything else. Example: if today is the 15th and the viewed month is the current one, so
     * that Calendar.MONTH 2 equals mCheckedMonth 3 minus 1, then entry 14 with status 0 and no
     * reward becomes WAITING. The same entry in any other month becomes UNSIGNED.
     */
    private void bindSignView(List<SignDateStatus> signDateStatusList) {

        data = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);

        // A null or empty list leaves data empty, so the adapter shows no entries and onTodayClick
        // rejects every day.
        if (signDateStatusList != null && signDateStatusList.size() > 0) {
            for (int i = 0; i < signDateStatusList.size(); i++) {
                SignDateStatus status = signDateStatusList.get(i);

                SignEntity signEntity = new SignEntity();
                signEntity.setDayOfMonth(i + 1);

                if (status == null) {
                    data.add(signEntity);
                    continue;
                }

                if (status.getStatus() == 1) {
                    signEntity.setDayType(SignView.DayType.SIGNED.getValue());
                } else if (status.getStatus() == 0) {
                    if (status.getJiangli() == 1)
                        signEntity.setDayType(SignView.DayType.HAS_GIFT.getValue());
                    else if (day == i + 1 && mYear == mCheckedYear && mMonth == mCheckedMonth - 1) {
                        signEntity.setDayType(SignView.DayType.WAITING.getValue());
                    } else {
                        signEntity.setDayType(SignView.DayType.UNSIGNED.getValue());
                    }
                }
                data.add(signEntity);
            }
        }

        // Points SignView at the checked month. The day of month stays today's, capped at the
        // month's last day.
        Calendar todayCalendar = Calendar.getInstance();
        // Setting the day to 1 before changing year and month keeps the later getActualMaximum
        // call on the checked month. On the 31st, switching to a 30-day month would otherwise let
        // the lenient calendar roll into the following month.
        todayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        todayCalendar.set(Calendar.YEAR, mCheckedYear);
        todayCalendar.set(Calendar.MONTH, mCheckedMonth - 1);
        todayCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, todayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mSignView.setNowCalendar(todayCalendar);

        // A new adapter is built on each fetch rather than updating the previous one.
        SignAdapter signAdapter = new SignAdapter(data);
        mSignView.setAdapter(signAdapter);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_sign_detail;
    }

    @OnClick({R.id.text_sign_detail_year, R.id.text_sign_detail_month})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.text_sign_detail_year:
                if (mYearNumberPicker == null) {
                    mYearNumberPicker = new NumberPicker(this);
                    mYearNumberPicker.setTopLineColor(Color.TRANSPARENT);
                    mYearNumberPicker.setCancelTextColor(getResources().getColor(R.color.colorBlackText));
                    mYearNumberPicker.setSubmitTextColor(getResources().getColor(R.color.colorBlueText));
                    mYearNumberPicker.setTextColor(getResources().getColor(R.color.colorBlackText), getResources().getColor(R.color.colorHintText));
                    mYearNumberPicker.setDividerColor(getResources().getColor(R.color.colorPrimary));
                    mYearNumberPicker.setAnimationStyle(R.style.PickerAnim);
                    // The range is the current year plus or minus two, so year Y offers Y-2
                    // through Y+2, five entries in all.
                    mYearNumberPicker.setRange(Calendar.getInstance().get(Calendar.YEAR) - 2, Calendar.getInstance().get(Calendar.YEAR) + 2);
                    mYearNumberPicker.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR));
                    mYearNumberPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<Number>() {
                        @Override
                        public void onItemPicked(int index, Number item) {
                            // The year text and mCheckedYear change at once. The SignView is moved
                            // to the new month before the fetch, and getCalendarList then replaces
                            // the day states when its response arrives.
                            mYearNumberPicker.setSelectedIndex(index);
                            mYearTextView.setText(item.intValue() + "年");
                            mCheckedYear = item.intValue();

                            Calendar calendar = Calendar.getInstance();
                            int today = calendar.get(Calendar.DAY_OF_MONTH);
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(Calendar.YEAR, mCheckedYear);
                            calendar.set(Calendar.MONTH, mCheckedMonth - 1);
                            // Caps today's day at the new month's length, using the same
                            // day-1-first order as bindSignView, so the 31st becomes the 30th in a
                            // 30-day month.
                            calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            mSignView.setNowCalendar(calendar);

                            getCalendarList();
                        }
                    });
                }
                mYearNumberPicker.show();
                break;
            case R.id.text_sign_detail_month:
                if (mMonthNumberPicker == null) {
                    mMonthNumberPicker = new NumberPicker(this);
                    mMonthNumberPicker.setTopLineColor(Color.TRANSPARENT);
                    mMonthNumberPicker.setCancelTextColor(getResources().getColor(R.color.colorBlackText));
                    mMonthNumberPicker.setSubmitTextColor(getResources().getColor(R.color.colorBlueText));
                    mMonthNumberPicker.setTextColor(getResources().getColor(R.color.colorBlackText), getResources().getColor(R.color.colorHintText));
                    mMonthNumberPicker.setDividerColor(getResources().getColor(R.color.colorPrimary));
                    mMonthNumberPicker.setAnimationStyle(R.style.PickerAnim);
                    // These picker values use the same 1 to 12 range as mCheckedMonth, so a picked
                    // value is stored without conversion.
                    mMonthNumberPicker.setRange(1, 12);
                    mMonthNumberPicker.setSelectedItem(Calendar.getInstance().get(Calendar.MONTH) + 1);
                    mMonthNumberPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<Number>() {
                        @Override
                        public void onItemPicked(int index, Number item) {
                            mMonthNumberPicker.setSelectedIndex(index);
                            mMonthTextView.setText(item.intValue() + "月");
                            mCheckedMonth = item.intValue();

                            Calendar calendar = Calendar.getInstance();
                            int today = calendar.get(Calendar.DAY_OF_MONTH);
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(Calendar.YEAR, mCheckedYear);
                            calendar.set(Calendar.MONTH, mCheckedMonth - 1);
                            calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            // As with the year picker, the view moves first and the fetch follows,
                            // and the fetch uses the year already chosen.
                            mSignView.setNowCalendar(calendar);
                            getCalendarList();
                        }
                    });
                }
                mMonthNumberPicker.show();
                break;
        }
    }


    @Override
    public void onTodayClick(int year, int month, int day, SignView.DayType dayType) {

        // Days past the end of the server's list, and every tap before the first successful fetch,
        // are ignored. Only UNSIGNED or WAITING days submit; SIGNED and HAS_GIFT days do nothing.
        if (data != null && day <= data.size()) {
            if (dayType == SignView.DayType.UNSIGNED || dayType == SignView.DayType.WAITING) {
                sign(year, month, day);
            }
        }
    }

    // 签到
    private void sign(int year, int month, int day) {
        // A signed-out user is sent to LoginActivity with a source marker and no request is made;
        // the day can be tapped again after returning.
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, bundle);
        } else {

            // The progress indicator is dismissed in the callback on both outcomes. On success the
            // month is fetched again instead of the day being patched in data.
            showProgress();

            Api.getInstance().submitSign(mUser.getUid(), String.valueOf(year), String.valueOf(month), String.valueOf(day), new Callback<SignResult>() {
                @Override
                public void onComplete(boolean isSuccess, String msg, DataResponse<SignResult> responseBody) {
                    if (isSuccess) {
                        getCalendarList();
                    } else {
                        showToast(msg);
                    }

                    dismissProgress();
                }
            });
        }
    }
}

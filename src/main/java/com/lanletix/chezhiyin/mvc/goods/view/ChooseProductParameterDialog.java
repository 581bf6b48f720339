/*
 * Shows a full-width dialog pinned to the bottom of the screen, where the user picks a model, a
 * colour and a quantity for a product. On confirm it hands a new Goods carrying those choices,
 * plus the stored action code, back through ChooseProductParameterCallBack. Callers must call
 * setGoods, setGoodsType, setAction and the callback setter before the dialog is first shown,
 * because onCreate reads mGoods and mGoodsType once to decide what to build. For car goods,
 * initData builds a model radio group whose check listener rebuilds the colour group each time,
 * and the colour listener sets the price and the quantity cap mMaxNum from stock. The plus and
 * minus buttons clamp the count between 0 and mMaxNum, and confirm checks the count against the
 * same cap.
 */
package com.lanletix.chezhiyin.mvc.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.GoodProperty;
import com.lanletix.chezhiyin.entity.GoodPropertyDetail;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.common.tool.DimensionTool;

import java.util.List;

/**
 * @description 选择物品型号颜色对话框
 */
public class ChooseProductParameterDialog extends Dialog implements View.OnClickListener {

    /**
     * Action codes handed back unchanged through the callback; setAction stores any int, so these
     * values are a convention the dialog itself does not check.
     */
    public static final int ACTION_PUT_INTO_SHOPPING_CART = 0x1;
    public static final int ACTION_GO_TO_BUY = 0x2;

    private Context mContext;
    private ImageView mImageView;
    private TextView mPriceTextView;
    private TextView mChooseHintTextView;
    private TextView mGoToBuyTextView;
    private LinearLayout mPropertyContainer;
    private EditText mNumEditText;
    private ImageView mAddImageView;
    private ImageView mSubtractImageView;
    private LinearLayout mColorLinearLayout;
    /**
     * Currently checked model; it stays null for non-car goods, so the confirmed Goods then
     * carries no model fields.
     */
    private GoodProperty mCheckedGoodProperty;
    /**
     * Currently checked colour entry; it is cleared whenever a new model is checked, so price and
     * stock always come from a colour of the current model.
     */
    private GoodPropertyDetail mCheckedGoodPropertyDetail;
    private Goods mGoods;
    private TextView mTitleTextView;
    /**
     * Model list taken from the goods' order specification in setGoods and read only by initData.
     */
    private List<GoodProperty> productProperties;
    private int mAction;
    private int mGoodsType;
    /**
     * Upper bound for the count, overwritten as the UI is built and used: 1000 for non-car goods,
     * 10000 after a model is checked, and the parsed stock once a colour is checked.
     */
    private int mMaxNum = 0;
    private ChooseProductParameterCallBack mChooseProductParameterCallBack;


    /**
     * Uses the frameless dialog style; the window size and position are set later in onCreate.
     */
    public ChooseProductParameterDialog(@NonNull Context context) {
        super(context, R.style.DialogNoFrame);
        this.mContext = context;
    }

    /**
     * A null goods is ignored and any earlier one is kept. Otherwise its order specification
     * becomes the model list. This must run before the first show, since onCreate reads mGoods
     * only once.
     */
    public void setGoods(Goods goods) {
        if (goods == null) {
            return;
        }
        this.mGoods = goods;
        setProductProperties(goods.getOrder_specification());
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setGoodsType(int goodsType) {
        mGoodsType = goodsType;
    }

    public void setChooseProductParameterCallBack(ChooseProductParameterCallBack chooseProductParameterCallBack) {
        mChooseProductParameterCallBack = chooseProductParameterCallBack;
    }

    private void setProductProperties(List<GoodProperty> list) {
        this.productProperties = list;
    }

    /**
     * Negative values are ignored. A value set before show is replaced when onCreate runs with
     * goods present, and later selections overwrite it again.
     */
    public void setMaxNum(int maxNum) {
        if (maxNum < 0) {
            return;
        }
        mMaxNum = maxNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_product_parameter);
        final WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  //获取窗口管理器
        m.getDefaultDisplay().getWidth();
        m.getDefaultDisplay().getHeight();
        // Window width fills the screen, height wraps the content and gravity is bottom, so the
        // dialog sits like a sheet along the lower edge.
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();     //获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应内容
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度铺满屏幕
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);

        onWindowAttributesChanged(p);

        // Views must be looked up before either branch below, since both branches write to
        // mImageView, mAddImageView and other view fields.
        initView();

        // Only car goods build the property selectors. Every other type shows just the image, with
        // a fixed cap of 1000.
        if (mGoodsType != GoodsDetailActivity.GOODS_TYPE_CAR) {
            if (mGoods != null) {
                // With a positive cap, the plus button starts with its red icon.
                mMaxNum = 1000;
                mAddImageView.setImageResource(R.drawable.icon_add_good_num_red);
                List<String> images = mGoods.getThumb();
                StringBuilder image = new StringBuilder();
                // The first thumbnail is appended to the image service prefix only when it exists
                // and is non-empty; otherwise the bare prefix is loaded.
                if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
                    image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=").append(images.get(0));
                } else {
                    image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=");
                }
                Glide.with(getContext()).load(image.toString()).into(mImageView);
            }
        } else {
            initData();
        }
        // Tapping outside cancels the dialog without invoking the callback.
        setCanceledOnTouchOutside(true);
    }


    /**
     * Builds the car-goods UI: image, title, hint, then a model group of radio buttons with an
     * empty colour container below it. Checking the first model fires its listener at once, which
     * fills the colour container and checks its first colour, so the dialog opens with a price and
     * stock cap already chosen. It returns before building selectors when the goods are missing or
     * the model list is null or empty.
     */
    private void initData() {
        Log.d("TAG", "----------------->>initData");
        if (mGoods == null) {
            return;
        }
        // Default cap until a colour with a stock quantity is checked.
        mMaxNum = 10000;
        StringBuilder image = new StringBuilder();
        List<String> images = mGoods.getThumb();
        if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
            image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=").append(images.get(0));
        } else {
            image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=");
        }
        Glide.with(getContext()).load(image.toString()).into(mImageView);
        mTitleTextView.setText(mGoods.getTitle());
        mChooseHintTextView.setText("请选择“购买数量”");
        if (productProperties == null || productProperties.size() <= 0) {
            return;
        }

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int padding = DimensionTool.dp2px(getContext(), 8);


        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding(padding, 0, padding, 0);

        TextView textView1 = new TextView(getContext());
        textView1.setTextColor(getContext().getResources().getColor(R.color.colorBlackText));
        textView1.setTextSize(16);
        textView1.setText("型号");


        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.bottomMargin = padding;
        textView1.setLayoutParams(layoutParams1);


        FlowRadioGroup flowRadioGroup = new FlowRadioGroup(getContext());
        flowRadioGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        mColorLinearLayout = new LinearLayout(getContext());
        mColorLinearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        mColorLinearLayout.setLayoutParams(layoutParams2);
        mColorLinearLayout.setPadding(padding, 0, padding, 0);
        // Counts only non-null models, so the first non-null one is checked; for a list [null, A,
        // B], A is checked.
        int checkPosition = 0;
        for (int i = 0; i < productProperties.size(); i++) {
            GoodProperty item = productProperties.get(i);
            if (item != null) {
                RadioButton button1 = new RadioButton(getContext());
                button1.setText(item.getXh());
                button1.setTextColor(getContext().getResources().getColorStateList(R.color.color_radio_button_text_color));
                button1.setButtonDrawable(android.R.color.transparent);
                button1.setBackground(getContext().getResources().getDrawable(R.drawable.selector_radio_button_bg));
                button1.setPadding(dp2px(getContext(), 16), dp2px(getContext(), 8), dp2px(getContext(), 16), dp2px(getContext(), 8));
                button1.setTextSize(12);
                button1.setTag(item);
                // On check, resets the colour choice, the cap and the count, then rebuilds the
                // colour group from the chosen model's details. Unchecking needs no work, because
                // the newly checked button handles the change.
                button1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            mCheckedGoodProperty = (GoodProperty) compoundButton.getTag();
                            mCheckedGoodPropertyDetail = null;
                            mMaxNum = 10000;

                            // Resetting to 0 keeps a count from the previous model from carrying
                            // over past the new colour's stock.
                            mNumEditText.setText("0");
                            if (mColorLinearLayout != null) {
                                // Removes the previous model's colour label and group before new
                                // ones are added.
                                mColorLinearLayout.removeAllViews();

                                List<GoodPropertyDetail> details = mCheckedGoodProperty.getInfo();


                                FlowRadioGroup flowRadioGroup1 = new FlowRadioGroup(getContext());
                                flowRadioGroup1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                                TextView textView1 = new TextView(getContext());
                                textView1.setTextColor(getContext().getResources().getColor(R.color.colorBlackText));
                                textView1.setTextSize(16);
                                textView1.setText("颜色");


                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams1.bottomMargin = padding;
                                layoutParams1.topMargin = padding * 2;
                                textView1.setLayoutParams(layoutParams1);

                                int checkPosition = 0;
                                // With no details the colour group stays empty, the cap stays
                                // 10000 and the price text is not updated for this model.
                                if (details != null && details.size() > 0) {
                                    for (int j = 0; j < details.size(); j++) {
                                        GoodPropertyDetail item = details.get(j);
                                        if (item != null) {
                                            RadioButton radioButton = new RadioButton(getContext());
                                            radioButton.setText(item.getColor());
                                            radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_radio_button_text_color));
                                            radioButton.setButtonDrawable(android.R.color.transparent);
                                            radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.selector_radio_button_bg));
                                            radioButton.setPadding(dp2px(getContext(), 16), dp2px(getContext(), 8), dp2px(getContext(), 16), dp2px(getContext(), 8));
                                            radioButton.setTextSize(12);
                                            radioButton.setTag(item);
                                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                    // Only the newly checked button acts; the button
                                                    // being unchecked returns here.
                                                    if (!b) return;
                                                    mCheckedGoodPropertyDetail = (GoodPropertyDetail) compoundButton.getTag();
                                                    mPriceTextView.setText("¥" + mCheckedGoodPropertyDetail.getPrice());
                                                    // A stock quantity that does not parse as an int
                                                    // leaves maxCount at 0. For example "12" gives a cap
                                                    // of 12, while "" or "12.5" gives 0 and greys the
                                                    // plus icon.
                                                    int maxCount = 0;
                                                    try {
                                                        maxCount = Integer.parseInt(mCheckedGoodPropertyDetail.getQuantity());
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                    mMaxNum = maxCount;
                                                    mNumEditText.setText("0");
                                                    if (mMaxNum <= 0) {
                                                        mAddImageView.setImageResource(R.drawable.icon_add_good_num_gray);
                                                    } else {
                                                        mAddImageView.setImageResource(R.drawable.icon_add_good_num_red);
                                                    }
                                                }
                                            });
                                            radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            flowRadioGroup1.addView(radioButton);
                                            // Checks the first non-null colour as soon as it is
                                            // added, which runs the listener above and sets the
                                            // price and cap.
                                            if (checkPosition == 0) {
                                                radioButton.setChecked(true);
                                            }
                                            checkPosition++;
                                        }
                                    }
                                }

                                mColorLinearLayout.addView(textView1);
                                mColorLinearLayout.addView(flowRadioGroup1);
                            }
                        }
                    }
                });
                button1.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                flowRadioGroup.addView(button1);
                // The button is checked after its listener is attached and after it joins the
                // group, so the listener builds the first model's colours during initData itself.
                if (checkPosition == 0) {
                    button1.setChecked(true);
                }
                checkPosition++;
            }
        }


        linearLayout.addView(textView1);
        linearLayout.addView(flowRadioGroup);

        mPropertyContainer.addView(linearLayout);

        // The colour container sits below the model block, and its content is replaced on every
        // model change.
        mPropertyContainer.addView(mColorLinearLayout);
    }

    /**
     * Binds the layout's views and routes plus, minus, count-field and confirm clicks to onClick;
     * this must run after setContentView.
     */
    private void initView() {
        mImageView = (ImageView) findViewById(R.id.img_dialog_choose_parameter);
        mPriceTextView = (TextView) findViewById(R.id.text_dialog_choose_product_parameter_price);
        mChooseHintTextView = (TextView) findViewById(R.id.text_dialog_choose_product_parameter_choose_hint);
        mGoToBuyTextView = (TextView) findViewById(R.id.text_dialog_choose_product_parameter_ok);
        mPropertyContainer = (LinearLayout) findViewById(R.id.ll_dialog_property_container);
        mAddImageView = (ImageView) findViewById(R.id.img_dialog_choose_product_parameter_add);
        mSubtractImageView = (ImageView) findViewById(R.id.img_dialog_choose_product_parameter_subtract);
        mNumEditText = (EditText) findViewById(R.id.edit_dialog_choose_product_parameter_num);
        mTitleTextView = (TextView) findViewById(R.id.text_dialog_choose_product_parameter_title);

        mAddImageView.setOnClickListener(this);
        mSubtractImageView.setOnClickListener(this);
        mNumEditText.setOnClickListener(this);
        mGoToBuyTextView.setOnClickListener(this);
    }

    /**
     * Same rounding as dp2px, but uses scaledDensity, so the user's font scale is included.
     */
    public int sp2px(Context context, int sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 and truncating; at density 1.5, 3dp gives 4.5 +
     * 0.5 = 5px.
     */
    public int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Confirm builds a fresh Goods from the shown goods plus the chosen model and colour, checks
     * the count, calls back and dismisses. Minus and plus step the count by one, and tapping the
     * count field flips its enabled state.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_dialog_choose_product_parameter_ok) {
            if (mGoods == null) {
                return;
            }
            // A new Goods is filled through setters, so the selection fields are set on it rather
            // than on mGoods.
            Goods goods = new Goods();
            goods.setYouhuijiage(mGoods.getYouhuijiage());
            goods.setShopName(mGoods.getShopName());
            goods.setId(mGoods.getId());
            goods.setHaopinglu(mGoods.getHaopinglu());
            goods.setOrder_price(mGoods.getOrder_price());
            goods.setThumb(mGoods.getThumb());
            goods.setOrder_specification(mGoods.getOrder_specification());
            goods.setOrder_volume(mGoods.getOrder_volume());
            goods.setTitle(mGoods.getTitle());
            goods.setZlbz(mGoods.getZlbz());
            if (mCheckedGoodProperty != null) {
                goods.setXh(mCheckedGoodProperty.getXh());
                goods.setXhid(mCheckedGoodProperty.getXhid());
            }
            if (mCheckedGoodPropertyDetail != null) {
                goods.setColorid(mCheckedGoodPropertyDetail.getColorid());
                goods.setColor(mCheckedGoodPropertyDetail.getColor());
                // The chosen colour's price overrides the discount price set from the goods above.
                goods.setYouhuijiage(mCheckedGoodPropertyDetail.getPrice());
            }
            int count = 0;
            // An empty or non-numeric count parses to 0 and is rejected below. Since the field can
            // be edited by hand, a typed 12 against a cap of 10 is rejected too.
            try {
                count = Integer.parseInt(mNumEditText.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The dialog stays open until a positive count within the cap is given.
            if (count <= 0 || count > mMaxNum) {
                Toast.makeText(getContext(), "选择购物数量", Toast.LENGTH_SHORT).show();
                return;
            }
            goods.setCount(count);
            // The dialog dismisses even when no callback is set, and the choice is then dropped.
            if (mChooseProductParameterCallBack != null) {
                mChooseProductParameterCallBack.chooseProductParameterCallBack(goods, mAction);
            }
            dismiss();
        } else if (view.getId() == R.id.img_dialog_choose_product_parameter_subtract) {
            changeNum(-1);
        } else if (view.getId() == R.id.img_dialog_choose_product_parameter_add) {
            changeNum(1);
        } else if (view.getId() == R.id.edit_dialog_choose_product_parameter_num) {
            mNumEditText.setEnabled(!mNumEditText.isEnabled());
        }
    }

    /**
     * Adds the step to the current count, clamps it to 0..mMaxNum and updates the icons; empty or
     * unparsable text counts as 0. With a cap of 10, "9" plus 1 gives 10, which hits the cap and
     * greys the plus icon, and "1" minus 1 gives 0, which greys the minus icon. With a cap of 0,
     * plus gives 1, which is clamped back to 0.
     */
    private void changeNum(int changeNum) {
        String numString = mNumEditText.getText().toString();
        if (TextUtils.isEmpty(numString)) {
            numString = "0";
        }
        int num = 0;
        try {
            num = Integer.parseInt(numString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        num += changeNum;
        if (num <= 0) {
            num = 0;
            mSubtractImageView.setImageResource(R.drawable.icon_subtract_good_num_gray);
        } else if (num >= mMaxNum) {
            num = mMaxNum;
            mAddImageView.setImageResource(R.drawable.icon_add_good_num_gray);
        } else {
            mAddImageView.setImageResource(R.drawable.icon_add_good_num_red);
        }
        // Any positive result restores the red minus icon, including when the cap branch was
        // taken.
        if (num > 0) {
            mSubtractImageView.setImageResource(R.drawable.icon_subtract_good_num_red);
        }
        mNumEditText.setText(String.valueOf(num));
    }

    /**
     * Receives the assembled Goods and the action code set with setAction, once per accepted
     * confirm.
     */
    public interface ChooseProductParameterCallBack {
        void chooseProductParameterCallBack(Goods g, int action);
    }
}

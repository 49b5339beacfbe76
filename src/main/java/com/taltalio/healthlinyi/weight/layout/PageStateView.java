/*
 * A RelativeLayout that covers a page with a status display built in code: an image, a message, an
 * action button and a loading indicator. The constructors store the context and call
 * initAttributes, which reads an optional XML state, saves the background, registers the view on
 * the default EventBus and builds the children. Every setter and certain bus events then funnel
 * into updateView. updateView first applies the layout for the current State and then overrides it
 * when NetworkMonitor reports no network. The button's click handler reads the same state and
 * autoCheckState fields, and release undoes the bus registration.
 */
package com.taltalio.healthlinyi.weight.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kaozhibao.mylibrary.network.NetworkMonitor;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.LogUtils;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.weight.dialog.AVLoadingIndicatorView;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageStateView extends RelativeLayout {
    TextView messageText;
    Button actionButton;
    ImageView image;
    RefreshListener listener;
    /**
     * Starts as STATE_NORMAL, which updateView renders as GONE, so a view without an XML state
     * stays hidden until setState is called, unless the network check makes it visible.
     */
    State state = State.STATE_NORMAL;
    /**
     * When non-empty, replaces the per-state fallback text; it is also shown in the offline
     * display.
     */
    String message;
    /**
     * Custom button label for the error states; it is not used by the offline display, which
     * always sets its own label.
     */
    String buttonText;
    /**
     * Label used by the states that show the button whenever buttonText is empty.
     */
    String defaultButtonText = "刷新试试";
    AVLoadingIndicatorView loadingView;
    /**
     * Kept so that initAttributes can obtain styled attributes; each constructor sets it before
     * calling initAttributes.
     */
    Context context;
    //默认背景,用于恢复背景图
    private Drawable defaultBackground;
    //自动检查状态
    private AutoCheckState autoCheckState;

    public PageStateView(Context context) {
        super(context);
        this.context = context;
        // Initial value only; updateView recomputes this from the network state on every pass.
        autoCheckState = AutoCheckState.STATE_NORMAL;
        initAttributes(null);
    }

    public PageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        autoCheckState = AutoCheckState.STATE_NORMAL;
        initAttributes(attrs);
    }

    public PageStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        autoCheckState = AutoCheckState.STATE_NORMAL;
        initAttributes(attrs);
    }

    /**
     * Drops the references to the message, button and image views and removes the EventBus
     * registration made in initAttributes.
     */
    public void release() {
        messageText = null;
        actionButton = null;
        image = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps the integer at index 0 of the PageStateView styleable to a State in declaration order,
     * so 5 gives STATE_TIME_OUT. An unknown value leaves the current state unchanged.
     */
    public void initAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PageStateView, 0, 0);
            // A missing attribute yields 0, which selects STATE_NORMAL.
            int stateId = typedArray.getInt(0, 0);
            switch (stateId) {
                case 0:
                    state = State.STATE_NORMAL;
                    break;
                case 1:
                    state = State.STATE_MESSAGE_WRONG;
                    break;
                case 2:
                    state = State.STATE_NO_DATA;
                    break;
                case 3:
                    state = State.STATE_NO_FIND_PAGE;
                    break;
                case 4:
                    state = State.STATE_NO_MESSAGE;
                    break;
                case 5:
                    state = State.STATE_TIME_OUT;
                    break;
                case 6:
                    state = State.STATE_SYSTEM_BUSY;
                    break;
                case 7:
                    state = State.STATE_EXPECT;
                    break;
                case 8:
                    state = State.STATE_LOADING;
                    break;
                default:
                    break;
            }
            //回收一下
            typedArray.recycle();
        }
        // Captured before the first updateView so that every later pass can restore it after
        // STATE_LOADING has replaced the background with a transparent color.
        defaultBackground = getBackground();
        // Registration must happen before any bus event can trigger updateView. That is safe here
        // because initViews runs immediately after and creates the children that updateView
        // touches.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * A null message is stored as an empty string, so updateView falls back to the per-state
     * default text.
     */
    public void setMessage(String message) {
        if (message != null) {
            this.message = message;
        } else {
            this.message = "";
        }
        updateView();
    }

    /**
     * Runs on the main thread because it changes views. Events 101, 102 and 501 only re-render,
     * which also re-reads the network state; all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Message2 event) {
        switch (event.what) {
            case 101:
            case 102:
                updateView();
                break;
            case 501:
                updateView();
                break;
        }
    }

    /**
     * The message view is added first and given an id, because the button is positioned BELOW it
     * and the image ABOVE it. The message and the loading indicator are both centered in the
     * parent.
     */
    private void initViews() {
        messageText = new TextView(getContext());
        messageText.setId(R.id.page_state_view_message);
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        messageParams.topMargin = DensityUtils.dp2px(getContext(), 30);
        messageParams.leftMargin = DensityUtils.dp2px(getContext(), 10);
        messageParams.rightMargin = DensityUtils.dp2px(getContext(), 10);
        messageText.setLayoutParams(messageParams);
        messageText.setTextColor(getResources().getColor(R.color.text_color_message));
        messageText.setTextSize(20);
        addView(messageText);

        loadingView = new AVLoadingIndicatorView(getContext());
        RelativeLayout.LayoutParams loadingViewLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bottom margin lifts the indicator above the exact center.
        loadingViewLp.bottomMargin = DensityUtils.dp2px(50);
        int margin = DensityUtils.dp2px(30);
        loadingView.setPadding(margin, margin, margin, margin);
        loadingView.setLayoutParams(loadingViewLp);
        addView(loadingView);

        // The view is built with the borderless style attribute, and its background is then
        // replaced with the custom drawable.
        actionButton = new Button(getContext(), null, R.attr.borderlessButtonStyle);
        actionButton.setBackgroundResource(R.drawable.submit_btn_bg_20);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setId(R.id.page_state_view_btn);
        actionButton.setTextColor(getResources().getColor(R.color.white));
        actionButton.setTextSize(13);
        actionButton.setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(40));
        actionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionParams.addRule(RelativeLayout.BELOW, R.id.page_state_view_message);
        actionParams.topMargin = DensityUtils.dp2px(20);
        actionButton.setLayoutParams(actionParams);
        addView(actionButton);

        image = new ImageView(getContext());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageParams.addRule(RelativeLayout.ABOVE, R.id.page_state_view_message);
        image.setId(R.id.page_state_view_image);
        image.setLayoutParams(imageParams);
        addView(image);

        // Two switches run one after the other on every click. For example, offline in
        // STATE_NO_DATA, the first opens system settings and the second still calls
        // onRefreshClick. Online in STATE_MESSAGE_WRONG, the view is hidden and the listener is
        // also called. STATE_EXPECT and STATE_LOADING trigger nothing in the second switch.
        actionButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switch (autoCheckState) {
                    case STATE_NORMAL:
                        if (state == State.STATE_MESSAGE_WRONG) {
                            setVisibility(View.GONE);
                        }
                        break;
                    case STATE_NO_NETWORK:
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SETTINGS);
                        // The cast requires this view's context to be an Activity; any other
                        // context throws ClassCastException here.
                        ActivityUtils2.startActivityWithIntent((Activity) getContext(), intent);
                        break;
                }
                switch (state) {
                    case STATE_NORMAL:
                        setVisibility(View.GONE);
                        break;
                    case STATE_MESSAGE_WRONG:
                        if (listener != null) {
                            listener.onRefreshClick();
                        }
                        break;
                    case STATE_NO_DATA:
                        if (listener != null) {
                            listener.onRefreshClick();
                        }
                        break;
                    case STATE_NO_FIND_PAGE:
                        if (listener != null) {
                            listener.onRefreshClick();
                        }
                        break;
                    case STATE_NO_MESSAGE:
                        if (listener != null) {
                            listener.onRefreshClick();
                        }
                        break;
                    case STATE_TIME_OUT:
                        if (listener != null) {
                            listener.onRefreshClick();
                        }
                        break;
                    case STATE_SYSTEM_BUSY:
                        if (listener != null) {
                            listener.onRefreshClick();
                        }
                        break;
                }
            }
        });
        // Initial render, so the view's visibility matches the state read from XML and the current
        // network status.
        updateView();
    }

    public void setRefreshListener(RefreshListener onPageStateClick) {
        listener = onPageStateClick;
    }

    /**
     * Ignored while the layout has no children; after construction it always has the four built in
     * initViews.
     */
    public void setState(State state) {
        if (getChildCount() > 0) {
            this.state = state;
            updateView();
        }
    }

    /**
     * @description 设置按钮文本内容
     * @param: [message]
     * @return void
     */
    public void setButtonText(String message) {
        if (message != null) {
            buttonText = message;
        }
        updateView();
    }

    /**
     * Works in three steps: restore the background, apply the layout for the current State, then
     * apply the network override. The override runs last, so it wins. For example, STATE_NO_DATA
     * while offline first sets the no-data image and default button text, and then both are
     * replaced by the no-network image and the connect label.
     */
    private void updateView() {
        //恢复初始背景
        if (defaultBackground != null) {
            setBackground(defaultBackground);
        } else {
            setBackground(getResources().getDrawable(R.drawable.shape_white_radius_8));
        }
        // With a null state the per-state step is skipped, but the network override below still
        // runs.
        if (state != null) {
            switch (state) {
                // Only the container is hidden; the children keep whatever visibility and content
                // they had before.
                case STATE_NORMAL:
                    setVisibility(View.GONE);
                    break;
                case STATE_MESSAGE_WRONG:
                    messageText.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(message)) {
                        messageText.setText(message);
                    } else {
                        messageText.setText("获取信息异常...");
                    }
                    if (!StringUtils2.isEmpty(buttonText)) {
                        actionButton.setText(buttonText);
                    } else {
                        actionButton.setText(defaultButtonText);
                    }
                    actionButton.setVisibility(VISIBLE);
                    image.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);

                    image.setImageResource(R.drawable.state_message_wrong);
                    setVisibility(View.VISIBLE);
                    break;
                case STATE_NO_DATA:
                    messageText.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(message)) {
                        messageText.setText(message);
                    } else {
                        messageText.setText("暂无数据...");
                    }
                    if (!StringUtils2.isEmpty(buttonText)) {
                        actionButton.setText(buttonText);
                    } else {
                        actionButton.setText(defaultButtonText);
                    }
                    actionButton.setVisibility(VISIBLE);
                    image.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    image.setImageResource(R.drawable.state_no_data);
                    setVisibility(View.VISIBLE);
                    break;
                case STATE_NO_FIND_PAGE:
                    messageText.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(message)) {
                        messageText.setText(message);
                    } else {
                        messageText.setText("404未找到页面...");
                    }
                    if (!StringUtils2.isEmpty(buttonText)) {
                        actionButton.setText(buttonText);
                    } else {
                        actionButton.setText(defaultButtonText);
                    }
                    actionButton.setVisibility(VISIBLE);
                    image.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    image.setImageResource(R.drawable.state_no_find_page);
                    setVisibility(View.VISIBLE);
                    break;
                case STATE_NO_MESSAGE:
                    messageText.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(message)) {
                        messageText.setText(message);
                    } else {
                        messageText.setText("没有找到信息...");
                    }
                    if (!StringUtils2.isEmpty(buttonText)) {
                        actionButton.setText(buttonText);
                    } else {
                        actionButton.setText(defaultButtonText);
                    }
                    actionButton.setVisibility(VISIBLE);
                    image.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    image.setImageResource(R.drawable.state_no_message);
                    setVisibility(View.VISIBLE);
                    break;
                case STATE_TIME_OUT:
                    messageText.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(message)) {
                        messageText.setText(message);
                    } else {
                        messageText.setText("请求超时...");
                    }
                    if (!StringUtils2.isEmpty(buttonText)) {
                        actionButton.setText(buttonText);
                    } else {
                        actionButton.setText(defaultButtonText);
                    }
                    actionButton.setVisibility(VISIBLE);
                    image.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    image.setImageResource(R.drawable.state_time_out);
                    setVisibility(View.VISIBLE);
                    break;
                case STATE_SYSTEM_BUSY:
                    messageText.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(message)) {
                        messageText.setText(message);
                    } else {
                        messageText.setText("系统繁忙...");
                    }
                    if (!StringUtils2.isEmpty(buttonText)) {
                        actionButton.setText(buttonText);
                    } else {
                        actionButton.setText(defaultButtonText);
                    }
                    actionButton.setVisibility(VISIBLE);
                    image.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    image.setImageResource(R.drawable.state_system_busy);
                    setVisibility(View.VISIBLE);
                    break;
                case STATE_EXPECT:
                    messageText.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(message)) {
                        messageText.setText(message);
                    } else {
                        messageText.setText("敬请期待...");
                    }
                    // INVISIBLE rather than GONE keeps the button's space below the message. This
                    // state reuses the message-wrong drawable.
                    actionButton.setVisibility(INVISIBLE);
                    image.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    image.setImageResource(R.drawable.state_message_wrong);
                    setVisibility(View.VISIBLE);
                    break;
                // Hides the other three children and sets a transparent background, which
                // overrides the background restored at the top of this method.
                case STATE_LOADING:
                    messageText.setVisibility(GONE);
                    actionButton.setVisibility(GONE);
                    image.setVisibility(GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    setVisibility(View.VISIBLE);
                    // This is the last background change for this state; the next updateView call
                    // restores the saved background.
                    setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;
            }
        }

        //网络状态
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            autoCheckState = AutoCheckState.STATE_NO_NETWORK;
        } else {
            autoCheckState = AutoCheckState.STATE_NORMAL;
        }

        switch (autoCheckState) {
            case STATE_NORMAL:
                // Online and in STATE_NORMAL, the view stays hidden even if a previous offline
                // render had shown it.
                if (state == State.STATE_NORMAL) {
                    setVisibility(View.GONE);
                }
                break;
            case STATE_NO_NETWORK:
                // The offline display overrides any state, including STATE_NORMAL and
                // STATE_LOADING. For example, offline while loading, the indicator is hidden and
                // the message, image and connect button are shown.
                messageText.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.state_no_network);
                if (!StringUtils2.isEmpty(message)) {
                    messageText.setText(message);
                } else {
                    messageText.setText("当前没有网络连接");
                }
                actionButton.setVisibility(VISIBLE);
                // A fixed label that ignores buttonText; the click handler opens system settings
                // in this mode.
                actionButton.setText("点击连接网络");
                loadingView.setVisibility(GONE);
                image.setVisibility(VISIBLE);
                setVisibility(View.VISIBLE);
                break;
            case STATE_NO_LOGIN:
                // Login prompt display: it uses the stored message if present and sets a fixed
                // label and the no-login image.
                messageText.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(message)) {
                    messageText.setText(message);
                } else {
                    messageText.setText("登录后查看");
                }
                actionButton.setText("点击登录");
                actionButton.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                image.setVisibility(VISIBLE);
                image.setImageResource(R.drawable.state_no_login);
                setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @description 调整图片比例
     */
    private void adjustImageSize() {
        double size = 0.8;
        int mViewWidth = getMeasuredWidth();
        double width = mViewWidth * size;
        // The width is truncated to an int after scaling, and the height is taken from the
        // unrounded double, so 333px gives 266 by 133.
        int finallyWidth = (int) width;
        int finallyHeight = (int) (0.5 * width);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) image.getLayoutParams();
        layoutParams.width = finallyWidth;
        layoutParams.height = finallyHeight;
        image.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth returns this pass's value for
        // adjustImageSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustImageSize();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only logs focus changes; it does not change the state or trigger a re-render.
        LogUtils.logVerbose("PageStateView", "onWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
    }

    /**
     * The switch in initAttributes maps the integers 0 to 8 to these constants in this same order,
     * so a new constant also needs a case there.
     */
    public enum State {
        // 正常状态
        STATE_NORMAL,
        // 网络数据出错
        STATE_MESSAGE_WRONG,
        //无数据状态
        STATE_NO_DATA,
        // 404未找到
        STATE_NO_FIND_PAGE,
        //未查找到
        STATE_NO_MESSAGE,
        //请求超时
        STATE_TIME_OUT,
        //系统繁忙
        STATE_SYSTEM_BUSY,
        //敬请期待
        STATE_EXPECT,
        //加载
        STATE_LOADING
    }

    /**
     * Invoked by the button click in the six error states from STATE_MESSAGE_WRONG to
     * STATE_SYSTEM_BUSY, and only if a listener has been set.
     */
    public interface RefreshListener {
        void onRefreshClick();
    }

    /**
     * A second state axis that is applied after State in updateView and read first by the click
     * handler; its value is derived from network availability.
     */
    private enum AutoCheckState {
        // 正常状态
        STATE_NORMAL,
        // 需要登录
        STATE_NO_LOGIN,
        // 没有网络
        STATE_NO_NETWORK
    }

}

/*
 * Custom title bar that inflates the head_bar layout into itself and exposes setters for its
 * parts: a status-bar spacer, back button, title, right-side text, two right image buttons, a
 * container for extra views and a bottom divider. Every constructor stores the context and runs
 * intiSelf, which looks up the child views that all the setters rely on, so the layout must
 * contain each id. By default the back button finishes the host, which requires the context to be
 * an Activity.
 */
package cn.jalnerex.qqtels.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.utils.PhoneUtils;

public class HeadBar extends RelativeLayout{
    private View bottomLine;
    /**
     * Public so callers can restyle or hide the spacer directly. Its height is set in intiSelf.
     */
    public View statusBar;
    private ImageView btnBack,rightBtn1,rightBtn2;
    private TextView tvTitle,rightText;
    private Context context;
    private int statusBarHeight;
    private RelativeLayout rootView;
    private LinearLayout btnLayout,layoutRight;
    
    public HeadBar(Context context) {
        super(context);
        this.context = context;
        intiSelf();
    }

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        intiSelf();
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        intiSelf();
    }

    @SuppressWarnings("deprecation")
	private void intiSelf() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.head_bar, this);
        
        btnBack = (ImageView) findViewById(R.id.back_btn);
        tvTitle = (TextView) findViewById(R.id.title_view);
        rightText = (TextView) findViewById(R.id.right_btn);
        bottomLine = (View)findViewById(R.id.divider_line);
        rightBtn1 = (ImageView) findViewById(R.id.right_image);
        rightBtn2 = (ImageView) findViewById(R.id.right2_image);
        layoutRight = (LinearLayout) findViewById(R.id.right_ly);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        btnLayout = (LinearLayout) findViewById(R.id.btn_layout);
        // The spacer is made as tall as the value PhoneUtils.getStatusBarHeight returns, and it is
        // removed entirely below KitKat.
        statusBarHeight = PhoneUtils.getStatusBarHeight(context);
        statusBar = findViewById(R.id.status_view);
        statusBar.setBackgroundResource(R.color.colorWhite);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
          if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            statusBar.setVisibility(View.GONE);
        }
        
        // The default back action casts the context to Activity and finishes it.
        // setBackBtnListener replaces this listener.
        btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
    }

    /**
     * Takes a resource id, not a colour value, because the argument goes through
     * setBackgroundResource.
     */
    public void setStatusBarColor(int color){
        statusBar.setBackgroundResource(color);
    }

    public void setStatusBarGone(){
        statusBar.setVisibility(GONE);
    }

    /**
     * Overridden to paint the inner root_view instead of this layout itself, and super is not
     * called.
     */
    @Override
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setTitleColor(int color){
        tvTitle.setTextColor(color);
    }


    public void setBackBtnVisibility(boolean show){
        if(show){
            btnBack.setVisibility(View.VISIBLE);
        }else{
            btnBack.setVisibility(View.GONE);
        }
    }

    public void setBackBtnListener(OnClickListener listener){
        btnBack.setOnClickListener(listener);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setTitle(int titleId){
        tvTitle.setText(titleId);
    }

    public void setRightText(String title){
        rightText.setText(title);
        rightText.setVisibility(View.VISIBLE);
    }
    
    public void  setRightText(String title , OnClickListener listener){
		rightText.setText(title);
		rightText.setOnClickListener(listener);
		rightText.setVisibility(View.VISIBLE);
	}
    
    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set first
     * to the pixel sizes PhoneUtils.dip2px gives for 20 and 22. The 5 px padding separates the
     * icon from the text. The context argument is used only for this sizing.
     */
    public void setRightText(Context context , Drawable drawable , String title , OnClickListener listener){
		 drawable.setBounds(0, 0, PhoneUtils.dip2px(context,20),PhoneUtils.dip2px(context,22)); 
		 rightText.setCompoundDrawables(drawable, null, null, null);
		 rightText.setCompoundDrawablePadding(5);
		rightText.setText(title);
		rightText.setOnClickListener(listener);
		rightText.setVisibility(View.VISIBLE);
	}
    
    /**
     * Sizes and places the icon the same way as setRightText but leaves the text and the click
     * listener unchanged.
     */
    public  void setRightBg(Context context ,Drawable drawable){
		 drawable.setBounds(0, 0, PhoneUtils.dip2px(context,20),PhoneUtils.dip2px(context,22)); 
		 rightText.setCompoundDrawables(drawable, null, null, null);
		 rightText.setCompoundDrawablePadding(5);
		rightText.setVisibility(View.VISIBLE);
	}
    
    
    /**
     * Returns the shown text with surrounding whitespace trimmed, so " Save " gives "Save".
     */
    public String  getRightText(){
		return rightText.getText().toString().trim();
	}
	
	public void setRightTextVisibility(int visibility){
		rightText.setVisibility(visibility);
	}
	
	/**
	 * Expects a colour resource id, which is resolved through Resources.getColor.
	 */
	public void setRightTextColor(int resId){
		rightText.setTextColor(context.getResources().getColor(resId));
	}
	
	/**
	 * TextView.setTextSize treats the number as scaled pixels (sp).
	 */
	public void setRightTextSize(int fontSize){
		rightText.setTextSize(fontSize);
	}
    
	public void setRightBtnVisibility(int vis){
		rightBtn1.setVisibility(vis);
	}
	
	public void setRightBtn2Visibility(int vis){
		rightBtn2.setVisibility(vis);
	}
	
	public void setRightBtn(int resid ,OnClickListener listener){
		rightBtn1.setVisibility(View.VISIBLE);
		rightBtn1.setImageResource(resid);
		rightBtn1.setOnClickListener(listener);
	}
	
	public void setRightBtnBg(int resid){
		rightBtn1.setVisibility(VISIBLE);
		rightBtn1.setImageResource(resid);
	}
	
	public ImageView getRightBtn() {
		return rightBtn1;
	}
	
	public TextView getRightTextBtn() {
		return rightText;
	}
	
	public void setRightBtn2(int resid ,OnClickListener listener){
		rightBtn2.setImageResource(resid);
		rightBtn2.setVisibility(VISIBLE);
		rightBtn2.setOnClickListener(listener);	
	}
	
	public void setBottomLineShow(boolean isShow){
		bottomLine.setVisibility(isShow ? VISIBLE : GONE);
	}
	
	/**
	 * Shows both image buttons and wires each image and listener pair in one call.
	 */
	public void setRightBtnDouble(int resid1 ,OnClickListener listener1,int resid2 ,OnClickListener listener2  ){
		rightBtn1.setVisibility(View.VISIBLE);
		rightBtn2.setVisibility(View.VISIBLE);
		rightBtn1.setImageResource(resid1);
		rightBtn2.setImageResource(resid2);
		rightBtn1.setOnClickListener(listener1);
		rightBtn2.setOnClickListener(listener2);
	}
	
	/**
	 * Added views go into right_ly after whatever it already holds. removeRightBtn clears every
	 * child of that container, including any declared in the layout.
	 */
	public void addRightBtn(View v){
		layoutRight.addView(v);
	}
	
	public void removeRightBtn(){
		layoutRight.removeAllViews();
	}
}

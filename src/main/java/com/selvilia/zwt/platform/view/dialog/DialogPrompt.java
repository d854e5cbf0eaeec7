/*
 * Shows a custom prompt dialog with a title, icon, message and two buttons, built from a layout
 * that is inflated in onCreate. The views exist only after onCreate has run, which happens on the
 * first show, so setTitle, setMessage and setForceTheme must be called after that. Both button
 * clicks go to the single DialogOnClickListener stored by setDialogOnClickListener.
 */
package com.selvilia.zwt.platform.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public class DialogPrompt extends Dialog{
	/**
	 * Used to inflate the layout and to read the screen metrics in initDialog.
	 */
	private Context mContext;
	private DialogOnClickListener mDialogOnClickListener;

	/** 标题 */
	private TextView titleTextview;
	/** 图标 */
	private ImageView dialogIcon;
	/** 信息 */
	private TextView messageTextview;
	/** 确认 */
	private Button okButton;
	/** 确认-后一个，否定 */
	private Button noButton;
	/** 信息 */
	private String mMessage;
	/** 标题 */
	private String mTitle;

	/** 是否显示确认 */
	private String showOk;
	/** 是否显示否定 */
	private String showNo;


	public DialogPrompt(Context context) {
		super(context);
		this.mContext = context;
	}
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    initDialog();
	  }

	  /**
	   * Called from onCreate. requestWindowFeature has to come before setContentView, because the
	   * window refuses feature requests once content has been added.
	   */
	  private void initDialog() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		//加载布局文件
		View viewDialog = inflater.inflate(R.layout.dialog_prompt, null);
		//去掉默认的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//初始化视图
		setContentView(viewDialog);
		//标题
		titleTextview = (TextView) viewDialog.findViewById(R.id.titleTextview);
		//图标
		dialogIcon = (ImageView)viewDialog.findViewById(R.id.dialogIcon);
		//信息内容
		messageTextview = (TextView)viewDialog.findViewById(R.id.messageTextview);
		//确认
		okButton = (Button)viewDialog.findViewById(R.id.okButton);
		// The listener field is read when a click happens, not here. It can therefore be set after
		// the dialog is built, but it must be set before a button is pressed, since it is called
		// directly.
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mDialogOnClickListener.onOKClick();
			}
		});
		//-否定
		noButton = (Button)viewDialog.findViewById(R.id.noButton);
		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mDialogOnClickListener.onNoClick();
			}
		});
		//全局布局
		Window dialogWindow = getWindow();
		// The width becomes 90% of the screen's pixel width, truncated to an int; for example,
		// 1080 px gives 972 px. The change takes effect only once the attributes are passed back
		// through setAttributes.
		WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
		//宽 ： 屏幕 0.9
		attributes.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
		//生效属性
		dialogWindow.setAttributes(attributes);
	  }


	  /**
		 * 设置提示框的标题
		 * @param mTitle 标题
		 */
		public void setTitle(String mTitle) {
			// Overloads Dialog.setTitle(CharSequence). A String argument selects this version,
			// which writes into the custom title view because the default title bar is removed.
			// titleTextview stays null until onCreate has run.
			titleTextview.setText(mTitle);
		}

	  /**
		 * 设置提示框的信息
		 * @param mMessage 信息
		 */
		public void setMessage(String mMessage) {
			messageTextview.setText(mMessage);
		}


	  /**
		 * 设置提示框的按钮监听
		 * @param mDialogOnClickListener
		 */
		public void setDialogOnClickListener(
				DialogOnClickListener mDialogOnClickListener) {
			this.mDialogOnClickListener = mDialogOnClickListener;
		}


	  /**
	   * 是否隐藏否定按钮
	   */
	public void setForceTheme(boolean isForceTheme) {
	    // true hides the negative button with GONE, so it also gives up its space in the layout;
	    // false shows it again.
	    if (isForceTheme) {
	      noButton.setVisibility(View.GONE);
	    } else {
	      noButton.setVisibility(View.VISIBLE);
	    }
	}

	  /**
		 * 对话框的按钮监听
		 */
		public interface DialogOnClickListener{
			public void onOKClick();
			public void onNoClick();
	}
}

package cn.jalnerex.qqtels.utils.dialog;

/**
 *
 * 管理对话框显示
 *
 *
 */
public interface DialogDelegate {
	
	/**
	 * 启动对话框
	 * @param dialog
	 */
	public void onStart(MagicDialog dialog);
	
	/**
	 * 创建对话框
	 * @param dialog
	 */
	public void onCreate(MagicDialog dialog);
	
	/**
	 * 提供对话框中显示的xml id
	 * @return
	 */
	public int getDialogViewLayoutId();
}

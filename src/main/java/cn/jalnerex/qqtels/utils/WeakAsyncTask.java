/*
 * Runs background work for a target held only through a WeakReference, so a pending task does not
 * keep an Activity or other target reachable. Each final AsyncTask callback first fetches the
 * target and calls the matching target-taking hook only while the target is still alive. Once the
 * target is collected, the pre and post hooks are skipped and doInBackground returns null.
 */
package cn.jalnerex.qqtels.utils;

import android.app.Activity;
import android.os.AsyncTask;

import cn.jalnerex.qqtels.bean.JsonResult;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params , Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {

	public static final int REQUEST_CODE_TOKEN_FAIL_GO_LOGIN = 405;
	
	protected WeakReference<WeakTarget> mTarget;
	
	public WeakAsyncTask(WeakTarget target) {
		mTarget = new WeakReference<WeakTarget>(target);
	}
	
	@Override
	protected final void onPreExecute() {
		WeakTarget target = mTarget.get();
		if(target != null) {
			onPreExecute(target);
		}
	}

	@Override
	protected final Result doInBackground(Params... params) {
		WeakTarget target = mTarget.get();
		return target != null ? doInBackground(target, params) : null;
	}

	@Override
	protected final void onPostExecute(Result result) {
		WeakTarget target = mTarget.get();
		if(target != null) {
			onPostExecute(target, result);
			if(result instanceof String) {
				if(target instanceof Activity) {
					// Only non-empty String results delivered to an Activity target are parsed as
					// JsonResult. Any exception from parsing is caught and printed.
					if(!StringUtils.isEmpty((String)result)){
						try {
							// 转换为json对象
							JsonResult jsonObject = JSON.parseObject((String) result, JsonResult.class);
							// 从json对象中解析错误代码
							String error = jsonObject.getEvent();
							if("0001".equals(error)) {
							}else if("0002".equals(error)){
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	protected void onPreExecute(WeakTarget target) {}
	
	
	protected abstract Result doInBackground(WeakTarget target, Params... params);
	
	protected void onPostExecute(WeakTarget target, Result result) {}
}

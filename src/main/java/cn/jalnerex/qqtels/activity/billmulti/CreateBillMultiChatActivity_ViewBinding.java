/*
 * Binds CreateBillMultiChatActivity's toolbar, title, bill row, bill number, contact list, both
 * contact titles and theme input to its fields by id. It sends clicks on the bill row and the
 * contact row to onBillChoseClick and onCotactChoseClick. Both clickable rows are kept here so
 * unbind can detach their listeners after nulling the fields. Lookups use the decor view when only
 * the activity is given, and unbind throws if called twice.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

/**
 * 单据会话
 */
public class CreateBillMultiChatActivity_ViewBinding implements Unbinder {

    private CreateBillMultiChatActivity target;

    /**
     * Kept only so unbind can remove this row's click listener.
     */
    private View billChoseView;
    private View contactChoseView;

    @UiThread
    public CreateBillMultiChatActivity_ViewBinding(CreateBillMultiChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateBillMultiChatActivity_ViewBinding(final CreateBillMultiChatActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        // The bill row is both a field and a click target, so it is found once, then cast for the
        // field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.ll_im_createbill_multichat_billchose, "field 'mBillChoseLinearLayout' and method 'onBillChoseClick'");
        target.mBillChoseLinearLayout = Utils.castView(view, R.id.ll_im_createbill_multichat_billchose, "field 'mBillChoseLinearLayout'", LinearLayout.class);
        billChoseView = view;
        // Debounced, so rapid taps open the bill picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBillChoseClick(view);
            }
        });

        target.mBillChoseNoTv = Utils.findRequiredViewAsType(source, R.id.tv_im_createbill_multichat_billchose_no, "field 'mBillChoseNoTv'", TextView.class);
        target.mContactRv = Utils.findRequiredViewAsType(source, R.id.rv_im_createbill_multichat_contact, "field 'mContactRv'", RecyclerView.class);
        target.mContactShowTv = Utils.findRequiredViewAsType(source, R.id.tv_im_createbill_multichat_contact_show, "field 'mContactShowTv'", TextView.class);

        target.mContactTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_im_createbill_multichat_contact_title, "field 'mContactTitleTv'", TextView.class);
        target.mThemeTv = Utils.findRequiredViewAsType(source, R.id.et_im_createbill_multichat_theme, "field 'mThemeTv'", EditText.class);
        // The contact row gets only a click handler, no field.
        view = Utils.findRequiredView(source, R.id.ll_im_createbill_multichat_contact, "method 'onCotactChoseClick'");
        contactChoseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCotactChoseClick(view);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        CreateBillMultiChatActivity target = this.target;
        // A repeat call throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mBillChoseLinearLayout = null;
        target.mBillChoseNoTv = null;
        target.mContactRv = null;
        target.mContactShowTv = null;
        target.mContactTitleTv = null;
        target.mThemeTv = null;

        // Listeners are detached after the fields are nulled, so the rows no longer hold a
        // reference to the activity.
        billChoseView.setOnClickListener(null);
        billChoseView = null;
        contactChoseView.setOnClickListener(null);
        contactChoseView = null;
    }
}

/*
 * A bottom dialog lists country/region entries through CountryAdapter and returns the chosen
 * entry's country number. show() inflates the layout, binds the ListView, and then attaches the
 * adapter; setAdapter depends on setViews having run first. The list, context and callback are set
 * only by the three-argument constructor. The other constructors leave them null.
 */
package com.valtetor.loveart.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.CountryAdapter;
import com.valtetor.loveart.bean.CountryBean;

import java.util.List;

public class CountryDialog extends Dialog implements AdapterView.OnItemClickListener{

    private ListView lv_country,lv_youhuiquan;
    private Context context;
    /**
     * The adapter is built from this same list, so a clicked row position indexes straight into
     * it.
     */
    private List<CountryBean> countrybean;//国家地区bean
    private CallBack callBack;
    public CountryDialog(@NonNull Context context) {
        super(context);
    }
    private CountryAdapter adapter;

    public CountryDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CountryDialog(Context context, List<CountryBean> countryBeans, CallBack callBack) {
        super(context);
        this.countrybean = countryBeans;
        this.context = context;
        this.callBack = callBack;
    }

    protected CountryDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.country_dialog, null);
        // The dialog is anchored to the bottom and stretched to full width by the setLayout call
        // above.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(view);
        setCanceledOnTouchOutside(true);
        setViews(view);
        // This method is currently empty. Item clicks are wired in setAdapter instead.
        setListener();
        setAdapter();
    }

    /**
     * A new adapter is created on every show because the ListView itself is re-inflated each time.
     */
    public void setAdapter(){


        adapter = new CountryAdapter(context, countrybean);
        lv_country.setAdapter(adapter);
        lv_country.setOnItemClickListener(this);
    }

    public void setListener(){

    }

    public void setViews(View ll_my){
        lv_country = (ListView) ll_my.findViewById(R.id.lv_country);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The dialog is dismissed before the callback runs, but the list is still read afterwards,
      // which is fine because dismissing does not clear countrybean.
      dismiss();
        // The chosen number is logged at error level before it is passed to the callback.
        Log.e("12345区号1", countrybean.get(position).getCountryNumber());
        callBack.callBack(countrybean.get(position).getCountryNumber());

    }

    public interface CallBack{
        void callBack(String countryNumber);
    }

}

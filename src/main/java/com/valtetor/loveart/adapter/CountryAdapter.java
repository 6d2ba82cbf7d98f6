/*
 * Binds country entries into rows with two text fields, one for the name and one for the number.
 * Row views are reused through a ViewHolder kept in the view tag. The list comes in once through
 * the constructor and is read by position in getView; a null list shows no rows.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.CountryBean;

import java.util.List;

public class CountryAdapter extends BaseAdapter {
    private Context context;
    private List<CountryBean> countryBeans;
    private LayoutInflater inflater;

    public CountryAdapter(Context context, List<CountryBean> countryBeans) {
        this.context = context;
        this.countryBeans = countryBeans;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return countryBeans == null ? 0 : countryBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return countryBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated only when no recycled view is offered; later binds reuse the cached holder.
            view = inflater.inflate(R.layout.country_adapter, null);
            holder = new ViewHolder();
            holder.tv_country_name = view.findViewById(R.id.tv_country_name);
            holder.tv_country_number = view.findViewById(R.id.tv_country_number);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both fields are overwritten on every bind, so a recycled row shows only the current
        // entry.
        holder.tv_country_number.setText(countryBeans.get(i).getCountryNumber());
        holder.tv_country_name.setText(countryBeans.get(i).getCountryName());
        return view;
    }

    class ViewHolder {
        TextView tv_country_number;
        TextView tv_country_name;
    }
}

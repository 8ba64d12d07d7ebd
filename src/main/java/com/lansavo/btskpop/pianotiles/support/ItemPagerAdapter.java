package com.lansavo.btskpop.pianotiles.support;

import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ItemPagerAdapter<M, B> extends PagerAdapter {
    private int layoutRes;
    private List items;

    protected ItemPagerAdapter(int layoutRes, List items) {
        this.layoutRes = layoutRes;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // inflate the view.
        View view = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        // bind the view.
        // noinspection unchecked
        bindItem((B) DataBindingUtil.bind(view), (M) items.get(position), position);
        // add the new view.
        container.addView(view);

        // return the view.
        return view;
    }

    /**
     * Bind the item to the cell renderer.
     *
     * @param binding  the binding.
     * @param cellItem the item to bind.
     * @param position the position of the record that is being bound.
     */
    public abstract void bindItem(B binding, M cellItem, int position);

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(List items) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }
}

/*
 * A list adapter over SmartAttribute items that lets each row's layout depend on the item's data
 * type. getView asks the subclass to build a row in initBasicComponent when no view is offered or
 * the offered view was built for another data type, and tags that row with a ViewContainer. It
 * then calls bindData on every path to fill the row. The container's flag records the data type a
 * row was built for, and its holder slot carries whatever view references the subclass keeps.
 */
package com.zennelia.developer.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class SmartAdapter<T extends SmartAttribute> extends BaseAdapter {


    /**
     * Per-row tag. initBasicComponent should store the item's data type with setFlag, because
     * getView never sets the flag itself but compares it when a view is reused.
     */
    public class ViewContainer {

        private int flag;
        private Object viewHolder;

        /**
         * 设置flag
         *
         * @param flag
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * 返回flag
         *
         * @return flag
         */
        public int getFlag() {
            return flag;
        }

        /**
         * 设置ViewHolder
         *
         * @param viewHolder
         */
        public void setViewHolder(Object viewHolder) {
            this.viewHolder = viewHolder;
        }

        /**
         * 返回ViewHolder
         *
         * @return ViewHolder
         */
        public Object getViewHolder() {
            return this.viewHolder;
        }
    }

    /**
     * Kept by reference, so the list's current contents are what getCount, getItem and getView
     * read. It must not be null.
     */
    private ArrayList<T> data;

    /**
     * 构造方法
     *
     * @param data
     */
    public SmartAdapter(ArrayList<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when it moves in the list.
        return position;
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void addData(T data) {
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void addData(ArrayList<T> datas) {
    }

    /**
     * 添加数据
     *
     * @param data
     * @param index
     */
    public void addData(T data, int index) {

    }

    /**
     * 添加数据
     *
     * @param datas
     * @param index
     */
    public void addData(ArrayList<T> datas, int index) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Serializes getView calls on the adapter instance.
        synchronized (this) {
            T dataValue = data.get(position);
            if (convertView == null) {
                ViewContainer container = new ViewContainer();
                convertView = initBasicComponent(convertView, parent, container, dataValue, position);
                convertView.setTag(container);
            } else {
                // Reuse the view only if it was built for the same data type
                ViewContainer container = (ViewContainer) convertView.getTag();
                if (container.flag != dataValue.getDataType()) {
                    container = new ViewContainer();
                    convertView = initBasicComponent(convertView, parent, container, dataValue, position);
                    convertView.setTag(container);
                }
            }
            // Re-read from the tag because either branch above may have replaced both the
            // container and the view.
            ViewContainer container = (ViewContainer) convertView.getTag();
            bindData(convertView, parent, container, dataValue, position);
            return convertView;
        }
    }

    protected abstract View initBasicComponent(View view, ViewGroup parent,
                                               ViewContainer container, T dataValue, int index);

    protected abstract void bindData(View view, ViewGroup parent,
                                     ViewContainer container, T dataValue, int index);
}

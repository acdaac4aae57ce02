/*
 * A LinearLayout that inflates its own layout and hosts a four-column grid RecyclerView driven by
 * ClassifyChooseTopAdapter. Tab clicks from the adapter are forwarded to this view's own callback,
 * so callers register with the view rather than the adapter. setList and refreshAdapter both clear
 * the expanded tab before redrawing, which leaves every tab collapsed.
 */
package com.daltarel.common.view.chooseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;

import java.util.List;

/**
 * 分类顶部筛选框
 */
public class ClassifyChooseView extends LinearLayout {
    private ClassifyChooseTopAdapter adapter;
    private RecyclerView rv;
    private List<ChooseBean> list;

    public ClassifyChooseTopAdapter.llClickCallBack mCallBack;

    public void setllClickCallBack(ClassifyChooseTopAdapter.llClickCallBack ClickCallBack) {
        mCallBack = ClickCallBack;
    }

    public ClassifyChooseView(Context context) {
        this(context, null);
    }

    public ClassifyChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ClassifyChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.classify_choose_layout, this, true);

        rv = findViewById(R.id.rv);

        adapter = new ClassifyChooseTopAdapter(getContext());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        // The adapter's listener is set once here and reads mCallBack at click time, so
        // setllClickCallBack may be called before or after init.
        adapter.setllClickCallBack((position, classPosId, highed) -> {
            if (mCallBack != null)
                mCallBack.onItemClick(position, classPosId, highed);
        });
    }

    public void setList(List<ChooseBean> list) {
        // The same list object is kept for getList and handed to the adapter, so both see the same
        // items.
        this.list = list;
        adapter.setExpandPos(-1);
        adapter.init(list);
    }

    public void refreshAdapter(){
        // Use after changing the beans in place: clears the expanded tab and rebinds all cells
        // from the current list.
        adapter.setExpandPos(-1);
        adapter.notifyDataSetChanged();
    }

    public List<ChooseBean> getList() {
        return list;
    }

}

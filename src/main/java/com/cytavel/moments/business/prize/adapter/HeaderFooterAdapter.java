/*
 * Base adapter that shows header views, then the data list, then footer views in one RecyclerView,
 * so subclasses supply only the data row layout and its binding. Positions are split by count: the
 * first headerViews.size() are headers and the last footerViews.size() are footers. The rest map
 * to data indexes by subtracting the header count. getItemViewType encodes header and footer
 * positions as position times 100000 and records them, and createHolder reads them back to pick
 * the view. All data rows share type 1, and grid and staggered layouts give header and footer rows
 * the full width.
 */
package com.cytavel.moments.business.prize.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {

    private Context context;

    private OnItemClickListener itemClickListener;

    private LayoutInflater inflater;

    private List<T> data;
    /**
     * Header and footer views are placed into holders as they are, not inflated from a layout.
     */
    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    /**
     * A type is appended on every getItemViewType call for a header or footer position, so a value
     * can appear many times. createHolder only needs contains.
     */
    private List<Integer> headerTypes = new ArrayList<>();
    private List<Integer> footerTypes = new ArrayList<>();

    public HeaderFooterAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    private boolean isHeader(int position) {
        return headerViews.size() > 0 && position < headerViews.size();
    }

    /**
     * Footers take the last positions. For example, 1 header, 3 items and 2 footers give a count
     * of 6 and footer positions 4 and 5.
     */
    private boolean isFooter(int position) {
        return footerViews.size() > 0 && position >= getItemCount() - footerViews.size();
    }

    /**
     * Maps an adapter position to a data index, so position 2 with one header gives index 1. The
     * result is negative for header positions.
     */
    public int getDataPosition(int position) {
        return position - headerViews.size();
    }


    public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 viewHolder;
        //如果头部集合包含这个viewType，则新创建一个BaseViewHolder2
        if (headerTypes.contains(viewType)) {
            // A header type is its position times 100000, so dividing by 100000 gives back the
            // header index.
            viewHolder = new BaseViewHolder2(context, headerViews.get(viewType / 100000));
        } else if (footerTypes.contains(viewType)) {
            // A footer type is its adapter position times 100000, so subtracting the data and
            // header counts gives the footer index. With 3 items and 1 header, type 400000 gives 4
            // - 3 - 1 = 0.
            int index = viewType / 100000 - data.size() - headerViews.size();
            viewHolder = new BaseViewHolder2(context, footerViews.get(index));
            //如果不包含则交给子类实现布局
        } else {
            viewHolder = new BaseViewHolder2(context, inflater.inflate(getLayoutId(viewType), parent, false));
        }

        return viewHolder;
    }

    public abstract int getLayoutId(int viewType);


    /**
     * @param views add footer view
     */
    public void addFooterView(View views) {
        footerViews.add(views);
    }


    /**
     * 设置header/footer占有RecyclerView的全部列
     */
    public void setFullSpanIfNeeded(BaseViewHolder2 holder) {
        // Runs the base attach callback here, because onViewAttachedToWindow delegates to this
        // method instead of calling super itself.
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Staggered grids get full-span rows for headers and footers, judged by the holder's
            // layout position.
            p.setFullSpan(isHeader(holder.getLayoutPosition()) || isFooter(holder.getLayoutPosition()));
        }
    }


    public void bindHolder(final BaseViewHolder2 holder, final int position) {
        if (isFooter(position) || isHeader(position)) {
            return;
        }
        //如果holder不属于header，也不属于footer，则使用abstract的convert来回调，从而完成从data到holder的映射
        final int dataPosition = getDataPosition(position);
        if (dataPosition < data.size()) {
            convert(holder, dataPosition, data.get(dataPosition));
        }
        if (itemClickListener != null) {
            // A new listener is set on each bind. It reports the data index captured at bind time,
            // not the adapter position that includes headers.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, dataPosition);
                }
            });
        }
    }

    public abstract void convert(BaseViewHolder2 holder, int position, T item);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size() + headerViews.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (headerViews.size() > 0 && position < headerViews.size()) {
            headerTypes.add(position * 100000);
            viewType = position * 100000;
        } else if (footerViews.size() > 0 && position >= getItemCount() - footerViews.size()) {
            footerTypes.add(position * 100000);
            viewType = position * 100000;
        } else {
            // Header and footer types are multiples of 100000, including 0 for position 0, so they
            // never equal 1. getLayoutId therefore always receives 1 for data rows.
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Grid layouts give header and footer positions every span and give each data
                    // row one span.
                    return isFooter(position) || isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder2 holder) {
        setFullSpanIfNeeded(holder);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

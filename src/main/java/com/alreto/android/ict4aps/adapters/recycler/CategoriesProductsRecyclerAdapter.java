/*
 * Builds a sectioned grid of categories followed by products for the SuperSLiM layout manager.
 * Callers feed entities through addCategories, which prepends, and addProducts, which appends.
 * Both rebuild the flat viewItems list of header and data LineItems from dataItems and refresh the
 * whole list. Binding reads that list by position, lets the holder fill its views, and sets layout
 * params that tie each row to its section's first position. Taps go to the product listener or the
 * category listener, depending on the entity's type.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.CategoryClickListener;
import com.alreto.android.ict4aps.adapters.ProductClickListener;
import com.alreto.android.ict4aps.adapters.recycler.holder.AbstractViewHolder;
import com.alreto.android.ict4aps.adapters.recycler.holder.CategoryViewHolder;
import com.alreto.android.ict4aps.adapters.recycler.holder.HeaderViewHolder;
import com.alreto.android.ict4aps.adapters.recycler.holder.ProductViewHolder;
import com.alreto.android.ict4aps.vos.CategoryEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.RecyclerListItem;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;

public class CategoriesProductsRecyclerAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * View type constants returned by the LineItem subclasses and switched on in
     * onCreateViewHolder.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_CATEGORY = 1;
    public static final int VIEW_TYPE_PRODUCT = 2;

    private Context context;
    private int currentCategory;
    /**
     * The flat list that is actually shown, with header rows mixed in. It stays null until the
     * first non-empty add, so getItemCount reports 0 until then.
     */
    private List<LineItem> viewItems;
    /**
     * Every entity added so far, with categories at the front and products at the end.
     */
    private List<RecyclerListItem> dataItems = new ArrayList<>();

    private ProductClickListener productClickListener;
    private CategoryClickListener categoryClickListener;

    public CategoriesProductsRecyclerAdapter(Context context, int currentCategory,
                                             ProductClickListener productClickListener,
                                             CategoryClickListener categoryClickListener) {
        this.context = context;
        this.currentCategory = currentCategory;
        this.productClickListener = productClickListener;
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * A header row is inserted each time the header text changes between neighbouring items. The
     * text depends only on the item's type, so keeping all categories before all products gives at
     * most two headers. Each header and the items that follow it carry the header's adapter
     * position as their section's first position.
     */
    private void createDataSet(List<RecyclerListItem> data) {
        // The list is rebuilt from scratch on each call, so earlier rows and their positions are
        // discarded.
        viewItems = new ArrayList<>();

        int sectionFirstPosition = 0;
        String lastHeader = "";
        for (RecyclerListItem datasetEntity : data) {
            String header = createHeader(datasetEntity);
            if (!TextUtils.equals(lastHeader, header)) {
                lastHeader = header;
                sectionFirstPosition = viewItems.size();
                viewItems.add(new HeaderLineItem(header, sectionFirstPosition));
            }
            // For example, dataItems [c1, c2, p1] gives: category header (first 0), c1 (0), c2
            // (0), products header (first 3), p1 (3).
            createView(datasetEntity, sectionFirstPosition);
        }

        // Every row is refreshed because prepending categories can shift the position of every
        // row.
        notifyDataSetChanged();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        AbstractViewHolder holder = null;
        // Categories and products share the same card layout and differ only in their holder
        // class.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View view = inflater.inflate(R.layout.recycler_header_item, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case VIEW_TYPE_CATEGORY:
                view = inflater.inflate(R.layout.card_grid_element, parent, false);
                holder = new CategoryViewHolder(view);
                break;
            case VIEW_TYPE_PRODUCT:
                view = inflater.inflate(R.layout.card_grid_element, parent, false);
                holder = new ProductViewHolder(view);
                break;
        }

        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        final LineItem lineItem = viewItems.get(position);
        final View itemView = holder.getItemView();

        bindViews(holder, lineItem);

        // from() converts the inflated params into SuperSLiM's type so the section settings below
        // can be applied.
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        if (lineItem.isHeader()) {
            // Headers span the full width and use explicit margins rather than automatic ones.
            lp.width = GridSLM.LayoutParams.MATCH_PARENT;
            lp.headerEndMarginIsAuto = false;
            lp.headerStartMarginIsAuto = false;
        } else {
            // Only data rows get a click listener; this method never makes header rows clickable.
            setupOnClickListener(holder, lineItem, position);
        }

        lp.setSlm(LinearSLM.ID);
        lp.setColumnWidth(context.getResources().getDimensionPixelSize(R.dimen.grid_column_width));
        // Every row in a section carries the same first position, which is how the layout manager
        // groups rows under their header.
        lp.setFirstPosition(lineItem.getSectionFirstPosition());

        itemView.setLayoutParams(lp);
    }

    @SuppressWarnings("unchecked")
    private void bindViews(AbstractViewHolder holder, LineItem lineItem) {
        holder.bindViews(context, lineItem.getData());
    }

    @Override
    public long getItemId(int position) {
        // Product rows use the entity id. Headers and categories fall back to the default id,
        // RecyclerView.NO_ID.
        return viewItems.get(position).getViewType() == VIEW_TYPE_PRODUCT
                ? ((ProductEntity) viewItems.get(position).getData()).id
                : super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return viewItems == null ? 0 : viewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        LineItem item = viewItems.get(position);

        return item.getViewType();
    }

    private String createHeader(RecyclerListItem entity) {
        // The header depends only on the entity's class, so all categories share one header text
        // and all products share another.
        int titleRes = isProduct(entity) ? R.string.products : R.string.category;

        return context.getResources().getString(titleRes);
    }

    private void setupOnClickListener(AbstractViewHolder holder, final LineItem item, final int position) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The item and position are captured at bind time, so the listener acts on the row
                // as it was when bound.
                RecyclerListItem recyclerListItem = (RecyclerListItem) item.getData();
                if (isProduct(recyclerListItem)) {
                    // The position passed here is the adapter position, so it counts the header
                    // rows and any categories above the product.
                    productClickListener.onProductClick(position, currentCategory);
                } else {
                    // Category taps pass the category id together with an empty second argument.
                    categoryClickListener.onCategoryClick(((CategoryEntity) recyclerListItem).getId(), "");
                }
            }
        });
    }

    public void addCategories(List<CategoryEntity> data) {
        // Null or empty input changes nothing and triggers no refresh.
        if (data != null && data.size() > 0) {
            // Categories are inserted at the front so they stay ahead of products, which keeps
            // each kind in a single section.
            dataItems.addAll(0, data);
            createDataSet(dataItems);
        }
    }

    public void addProducts(List<ProductEntity> data) {
        if (data != null && data.size() > 0) {
            dataItems.addAll(data);
            createDataSet(dataItems);
        }
    }

    private void createView(RecyclerListItem dataSetEntity, int sectionFirstPosition) {
        // The class check decides which LineItem subclass is created; anything that is not a
        // ProductEntity is cast to CategoryEntity.
        if (isProduct(dataSetEntity)) {
            viewItems.add(new ProductDataLineItem((ProductEntity) dataSetEntity, sectionFirstPosition));
        } else {
            viewItems.add(new CategoryDataLineItem((CategoryEntity) dataSetEntity, sectionFirstPosition));
        }
    }

    private boolean isProduct(RecyclerListItem item) {
        return item instanceof ProductEntity;
    }
}

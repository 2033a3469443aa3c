/*
 * Shows products for sale as fixed-width cards in a RecyclerView, each with its price and a text
 * built from its features, and keeps one product selected. Selection is kept in two places:
 * selectedProduct and each ProductVO's checked flag, which sets the text colours and the wrapper's
 * selected state. A tap clears every flag, marks the tapped product, tells the listener and
 * rebinds all rows. selectedPosition is separate and only decides which row shows the hot icon.
 * The setters return this so calls can be chained.
 */
package com.solrolio.zhuocaizheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.sskjjditu.R;
import com.yingyongduoduo.ad.utils.ScreenUtils;
import com.solrolio.net.net.Linq;
import com.solrolio.net.net.common.vo.ProductVO;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductVO> products;
    private Context context;
    private ProductVO selectedProduct;
    private int itemWidth;
    private int selectedPosition;
    private OnProductClickListener listener;

    public interface OnProductClickListener {
        void onProductClick(ProductVO productVO);
    }

    public VipAdapter(Context context) {
        this.context = context;
        // Each card takes a third of the screen width minus 20dp, e.g. a 1080-pixel screen at
        // density 3 gives 360 - 60 = 300 pixels.
        this.itemWidth = (ScreenUtils.getScreenWidth(context) / 3) - SmartUtil.dp2px(20.0F);
    }

    /**
     * Clears the checked flag on the ProductVO objects themselves, so the change also shows in the
     * caller's list.
     */
    private void clearSelection() {
        if (products != null) {
            for (ProductVO productVO : products) {
                productVO.setChecked(false);
            }
        }
    }

    /**
     * Builds one line per feature, joined by newlines. A limited amount adds its amount
     * description, and a limited expiry then adds its length followed by the unit's description. A
     * feature with neither limit gives an empty line. For example, a feature limited only by an
     * expiry of 30 gives "30" followed by the unit text.
     */
    private String buildFeatureText(ProductVO vo) {
        return Linq.of(vo.getProductFeatures())
                .map((feature) -> {
                            StringBuilder featureText = new StringBuilder();
                            if (feature.isLimitAmount()) {
                                featureText.append(feature.getAmountDesc());
                            }
                            if (feature.isLimitExpireTime()) {
                                featureText.append(feature.getExpireLength() + feature.getExpireUnit().getDesc());
                            }
                            if (!feature.isLimitAmount() && !feature.isLimitExpireTime()) {
                                return "";
                            }
                            return featureText.toString();
                        }
                )
                .join("\n");
    }

    public ProductVO getSelectedProduct() {
        return selectedProduct;
    }

    @Override
    public int getItemCount() {
        return (products == null) ? 0 : products.size();
    }

    /**
     * Marks the given product checked but leaves other products' flags alone and triggers no
     * rebind; rows show the change on their next bind. Null only clears the reference.
     */
    public VipAdapter setSelectedProduct(ProductVO selectedProduct) {
        this.selectedProduct = selectedProduct;
        if (this.selectedProduct != null) {
            this.selectedProduct.setChecked(true);
        }
        return this;
    }

    public VipAdapter setProducts(List<ProductVO> products) {
        this.products = products;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Only moves the hot icon; it does not change which product is checked and triggers no rebind.
     */
    public VipAdapter setSelectedPosition(int position) {
        this.selectedPosition = position;
        return this;
    }

    public VipAdapter setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder productHolder = (ViewHolder) holder;
        // New params on every bind so the margins can depend on position: 8dp on the outer edge of
        // the first and last cards and 4dp on each inner side, which gives 8dp between neighbours.
        FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            itemLayoutParams.leftMargin = SmartUtil.dp2px(8.0F);
        } else {
            itemLayoutParams.leftMargin = SmartUtil.dp2px(4.0F);
        }

        // With a single product, position 0 is also the last, so that card gets 8dp on both sides.
        if (position == getItemCount() - 1) {
            itemLayoutParams.rightMargin = SmartUtil.dp2px(8.0F);
        } else {
            itemLayoutParams.rightMargin = SmartUtil.dp2px(4.0F);
        }
        itemLayoutParams.topMargin = SmartUtil.dp2px(1.0F);
        itemLayoutParams.bottomMargin = SmartUtil.dp2px(1.0F);

        productHolder.cardView.setLayoutParams(itemLayoutParams);
        ProductVO product = this.products.get(position);
        productHolder.priceView.setText("" + product.getPrice());
        productHolder.hotIcon.setVisibility((this.selectedPosition == position) ? View.VISIBLE : View.INVISIBLE);
        productHolder.featuresView.setText(this.buildFeatureText(product));
        // Checked products get white text and all others black; the same rule is applied to all
        // three text views.
        productHolder.priceSignView.setTextColor(product.isChecked() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
        productHolder.featuresView.setTextColor(product.isChecked() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
        productHolder.priceView.setTextColor(product.isChecked() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
        productHolder.wrapper.setSelected(product.isChecked());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_vip, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView cardView;
        private ConstraintLayout wrapper;
        private ImageView hotIcon;
        private TextView featuresView;
        private TextView priceView;
        private TextView priceSignView;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.itemCareView);
            wrapper = itemView.findViewById(R.id.ll_product_wrapper);
            hotIcon = itemView.findViewById(R.id.ivHot);
            featuresView = itemView.findViewById(R.id.tv_product_features);
            priceView = itemView.findViewById(R.id.tv_current_price);
            priceSignView = itemView.findViewById(R.id.tvPriceSign);

            // The check stops the holder from setting itself as listener more than once on the
            // same item view.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // A negative position such as RecyclerView.NO_POSITION means the holder is not bound
            // to data at the moment, e.g. while it is being removed, so the tap is dropped.
            if (getAdapterPosition() < 0) {
                return;
            }

            // Clearing before marking leaves at most one product in the list checked.
            clearSelection();
            selectedProduct = products.get(getAdapterPosition());
            selectedProduct.setChecked(true);
            if (listener != null) {
                listener.onProductClick(selectedProduct);
            }
            // A full rebind is needed because both the old and the newly checked rows have to
            // change colour.
            notifyDataSetChanged();
        }
    }
}

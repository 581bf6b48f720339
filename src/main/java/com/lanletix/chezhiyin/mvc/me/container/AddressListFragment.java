/*
 * Lists the user's saved addresses, read from SharedPreferences, with no paging and no
 * pull-to-refresh. forceRefresh in onStart rereads the list each time the fragment starts, so
 * changes saved by the edit screen show on return. Each row can open that edit screen or delete
 * its own entry. Tapping a row makes it the only default, writes the list back and closes the host
 * activity. addressList holds the list last read in onRequest, and every save writes that list.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.Address;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public class AddressListFragment extends BaseListFragment<Address> {

    public static final String TAG = "AddressListFragment";

    private List<Address> addressList;

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_address_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onRequest rereads storage on each refresh, so running it here keeps the rows in step
        // with what was last saved.
        forceRefresh();
    }

    @Override
    public void onBindView(ViewHolder holder, final Address bean, int position) {
        if (bean != null) {
            holder.setText(R.id.text_item_address_list_name, bean.getName());
            // The address is already city and street joined with no separator.
            holder.setText(R.id.text_item_address_list_address, bean.getAddress());
            holder.setText(R.id.text_item_address_list_phone, bean.getPhone());
            // The default row is marked through its selected state rather than through text, so
            // the layout's selector decides how the default looks.
            holder.getView(R.id.text_item_address_list_default).setSelected(bean.isDefault());

            holder.getView(R.id.text_item_address_list_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle param = new Bundle();
                    // The whole Address goes as a Parcelable under "bundle_key_address", so the
                    // edit screen receives the entry being changed.
                    param.putParcelable("bundle_key_address", bean);
                    CreateAddressActivity.openActivity((BaseActivity) getContext(), CreateAddressActivity.class, param);
                }
            });

            holder.getView(R.id.text_item_address_list_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row leaves the adapter's data first. Then addressList is persisted and
                    // the list is redrawn.
                    getDataSource().remove(bean);
                    SharedPreferencesTool.saveAddressList(getContext().getApplicationContext(), addressList);
                    notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Address item) {
        if (item == null) {
            return;
        }
        // Example: if A is the default and B is tapped, B becomes the default and the loop clears
        // A. Tapping A again skips this block and only saves and closes. The identity test (==)
        // spares exactly the tapped object.
        if (!item.isDefault()) {
            item.setDefault(true);
            if (item.isDefault() && addressList != null && addressList.size() > 0) {
                for (Address bean : addressList) {
                    if (bean == item) {
                        // do nothing
                    } else {
                        if (bean != null) {
                            bean.setDefault(false);
                        }
                    }
                }
            }
        }
        SharedPreferencesTool.saveAddressList(getContext().getApplicationContext(), addressList);
        notifyDataSetChanged();
        ((AddressListActivity)getContext()).finish();
    }

    @Override
    public void onRequest(int page) {
        // The page number is ignored because load-more is off, and the whole list is read in one
        // go.
        addressList = SharedPreferencesTool.getAddressList(getContext().getApplicationContext());
        dispatchResult(addressList);
    }

    @Override
    public boolean isSupportLoadMore() {
        return false;
    }
}

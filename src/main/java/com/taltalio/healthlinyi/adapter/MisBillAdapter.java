/*
 * Shows the detail lines of a prescription bill in a recycler list. Each row gets the item name,
 * quantity, unit price and total fee from one detail entry.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.guide.bean.MisEntity;

import java.util.List;

public class MisBillAdapter extends BaseRecyclerAdapter<MisEntity.DetailDto> {
	public MisBillAdapter(Context context, List<MisEntity.DetailDto> datas) {
		super(context, datas);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_mis_bill;
	}

	@Override
	protected void convert(RecyclerViewHolder holder, MisEntity.DetailDto dto, int position) {
		// The quantity is shown unchanged. Price and fee are joined with 元 by plain concatenation,
		// so 12.5 becomes 12.5元.
		holder.setText(R.id.mis_bill_name,dto.getItemName()) // 项目名称
				.setText(R.id.mis_bill_num,dto.getNum()) // 数量
				.setText(R.id.mis_bill_price,dto.getPrice()+"元") // 单价
				.setText(R.id.mis_bill_total,dto.getFee()+"元"); // 总价

	}
}

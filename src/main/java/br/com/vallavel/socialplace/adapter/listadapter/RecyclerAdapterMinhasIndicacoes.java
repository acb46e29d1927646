/*
 * Shows a list of CreditoIG entries as rows of cell_minhas_indicacoes in a RecyclerView, with one
 * row per list element. onCreateViewHolder inflates a row, and MyViewHolder caches its views.
 * onBindViewHolder then fills in the name, a colored status label worked out from the entry's
 * flags, and an optional expiry date. The public list is read directly on every bind and count, so
 * changes to it only show after the adapter is notified.
 */
package br.com.vallavel.socialplace.adapter.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.vallavel.socialplace.R;
import br.com.vallavel.socialplace.app.SocialPlaceApp;
import br.com.vallavel.socialplace.models.user.CreditoIG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecyclerAdapterMinhasIndicacoes
        extends RecyclerView.Adapter<RecyclerAdapterMinhasIndicacoes.MyViewHolder> {

    private Context context;
    public List<CreditoIG> list;


    /**
     * Looks up the four row views once per inflated row, so each rebind reuses them instead of
     * searching the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNome, tvStatus, tvData;
        public View divider;

        public MyViewHolder(View view, RecyclerAdapterMinhasIndicacoes adapterMinhasIndicacoes) {
            super(view);

            tvNome = view.findViewById(R.id.tv_minhas_indicacoes_incicacao_nome);
            tvStatus = view.findViewById(R.id.tv_minhas_indicacoes_incicacao_status);
            tvData = view.findViewById(R.id.tv_minhas_indicacoes_incicacao_data);
            divider = view.findViewById(R.id.divider);
        }
    }

    public RecyclerAdapterMinhasIndicacoes(List<CreditoIG> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_minhas_indicacoes, parent, false);
        return new MyViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CreditoIG itemCredito = list.get(position);

        // Hides the divider on the top row only. Other positions switch it back on because a
        // recycled holder may last have shown position 0.
        if (position == 0)
            holder.divider.setVisibility(View.GONE);
        else
            if (holder.divider.getVisibility() != View.VISIBLE)
                holder.divider.setVisibility(View.VISIBLE);

        // Falls back to an empty name so a recycled row does not keep the previous item's text.
        if (itemCredito.getCustomer_data() != null &&
                itemCredito.getCustomer_data().getName() != null) {
            holder.tvNome.setText(list.get(position).getCustomer_data().getName());
        } else {
            holder.tvNome.setText("");
        }

        // Consumed entries read "Débito", or "Cancelado" if they are a cancellation. Unconsumed
        // entries read "Expirado" for EXPIRED, "Cancelado" for a cancelled DEBIT, and otherwise
        // "Crédito". Every branch sets both the name color and the label background, so no styling
        // carries over from a recycled row.
        if (itemCredito.isConsumed()) {
            if (!itemCredito.isCancellation()) {
                holder.tvStatus.setText("Débito");
                holder.tvNome.setTextColor(context.getResources().getColor(R.color.red_cancelado));
                holder.tvStatus.setBackgroundResource(R.drawable.container_rounded_red);
            } else {
                holder.tvStatus.setText("Cancelado");
                holder.tvNome.setTextColor(context.getResources().getColor(R.color.red_cancelado));
                holder.tvStatus.setBackgroundResource(R.drawable.container_rounded_red);
            }
        }
        else {
            if (itemCredito.getOperation().equals("EXPIRED")) {
                holder.tvStatus.setText("Expirado");
                holder.tvNome.setTextColor(context.getResources().getColor(R.color.red_cancelado));
                holder.tvStatus.setBackgroundResource(R.drawable.container_rounded_red);
            } else {
                if (itemCredito.getOperation().equals("DEBIT") && itemCredito.isCancellation()) {
                    holder.tvStatus.setText("Cancelado");
                    holder.tvNome.setTextColor(context.getResources().getColor(R.color.red_cancelado));
                    holder.tvStatus.setBackgroundResource(R.drawable.container_rounded_red);
                } else {
                    holder.tvStatus.setText("Crédito");
                    holder.tvNome.setTextColor(context.getResources().getColor(R.color.blue_default));
                    holder.tvStatus.setBackgroundResource(R.drawable.container_rounded_blue);
                }
            }
        }

        // Shows a date only for unconsumed entries with a non-empty expire date, and only when the
        // restaurant's cashback validity from the app's pre-login data is above zero. That chain
        // is dereferenced without null checks.
        if (!itemCredito.isConsumed() && SocialPlaceApp.getGlobalContext().getPreLogin().getRestaurant_data().getCashback_validate() > 0
                && itemCredito.getExpire_date() != null && itemCredito.getExpire_date().length() > 0) {
            String dateFormated = itemCredito.getExpire_date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                // Turns the stored "yyyy-MM-dd HH:mm:ss" text into the shorter
                // day/month/two-digit-year form by reusing the same formatter with a new pattern.
                Date date = formatter.parse(itemCredito.getExpire_date());
                formatter.applyPattern("dd/MM/yy");
                dateFormated = formatter.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tvData.setText(context.getString(R.string.cashback_validate_in) + " " + dateFormated);
            // a recycled holder may have hidden this view for a previous item
            holder.tvData.setVisibility(View.VISIBLE);
        } else {
            // Hides the date otherwise, so a stale date from an earlier item never stays visible.
            holder.tvData.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {return list.size();}

}

/*
 * Adapter over a list of CreditReport owned by the caller. Rows show each report's time and name.
 * A tap starts ReportInfoActivity with the row's position, not the report, so a report is
 * identified by its index in this list.
 */
package com.braranex.creditapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranex.creditapp.R;
import com.braranex.creditapp.activity.ReportInfoActivity;
import com.braranex.creditapp.model.CreditReport;

import java.util.List;

/**
 * One row a stored report (time and name); a tap opens that report in ReportInfoActivity.
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<CreditReport> reports;

    public HistoryAdapter(Context context, List<CreditReport> reports) {
        this.context = context;
        // Kept by reference, not copied; whoever changes the list must call notifyDataSetChanged.
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_item_history, parent, false);
        }
        CreditReport report = reports.get(position);
        ((TextView) convertView.findViewById(R.id.tv_history_time)).setText(report.getReportTime());
        ((TextView) convertView.findViewById(R.id.tv_history_name)).setText(report.getName());
        // A new listener is set at every bind, so a recycled row opens its current position, not
        // the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportInfoActivity.start(context, position);
            }
        });
        return convertView;
    }
}

/*
 * Shows call-log entries in a RecyclerView, each row with a contact photo, a name or number, a
 * call-type icon and a date label. Entries arrive through setItems, which keeps the first list as
 * passed and appends later lists to it; clearItems resets the adapter so it shows nothing. Photo
 * loads are Rx subscriptions, recorded on the photo view and in an optional shared
 * CompositeSubscription, so a rebind cancels the previous load. Dates are labelled relative to
 * today by day index.
 */
package com.welvelio.callshow.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvelio.callshow.R;
import com.welvelio.callshow.ui.view.CircleImageView;
import com.welvelio.callshow.util.CallBlockerManager;

import app.callshow.core.CallLogEntry;
import app.callshow.core.DateUtils;
import app.callshow.core.RxSchedulers;

import java.text.ParseException;
import java.util.List;

import com.bumptech.glide.Glide;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.MyHolder> {

    private Context mContext;
    private CallBlockerManager mCallBlockerManager;
    private List<CallLogEntry> items;
    private CompositeSubscription mCompositeSubscription;
    private CallLogListener listener;

    public CallLogAdapter(Context mContext, CallBlockerManager mCallBlockerManager, CompositeSubscription mCompositeSubscription) {
        this.mContext = mContext;
        this.mCallBlockerManager = mCallBlockerManager;
        this.mCompositeSubscription = mCompositeSubscription;
    }
    public CallLogAdapter(Context mContext, CallBlockerManager mCallBlockerManager, CallLogListener listener, CompositeSubscription mCompositeSubscription) {
        this.mContext = mContext;
        this.mCallBlockerManager = mCallBlockerManager;
        this.listener = listener;
        this.mCompositeSubscription =mCompositeSubscription;
    }

    /**
     * The first call keeps the given list itself and redraws everything; later calls append to
     * that list and notify only the new range, e.g. 20 rows plus 10 new gives positionStart 20 and
     * count 10. Appending writes into the list passed first, so that list must accept addAll.
     */
    public void setItems(List<CallLogEntry> items){
        if(this.items == null){
            this.items = items;
            notifyDataSetChanged();
        }else {
            int positionStart = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(positionStart,this.items.size() - positionStart);
        }
    }

    /**
     * Sends no change notification; getItemCount reports 0 until the next setItems, which then
     * starts over with its list and notifyDataSetChanged.
     */
    public void clearItems(){
        items = null;
    }

    /**
     * Returns the live list, or null before the first setItems or after clearItems.
     */
    public List<CallLogEntry> getItems(){
        return items;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.item_calllogs_name, null);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        loadAvatar(holder.mIvPhoto, position);

        String name = items.get(position).getName();
        // With no name, the number goes on the name line unless it is empty or the literal "-1",
        // which both show the fixed unknown-number text; the second line then shows the unknown
        // label.
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(items.get(position).getNumber()) &&
                    !items.get(position).getNumber().equals("-1")) {
                holder.mTvName.setText(items.get((position)).getNumber());
            }else {
                holder.mTvName.setText("UnKnown number");
            }
            holder.mTvPhone.setText(mContext.getString(R.string.un_known));

        } else {
            holder.mTvName.setText(name);
            holder.mTvPhone.setText(items.get(position).getNumber());
        }

        // The iv_edit view serves here as the call-type icon.
        setTypeIcon(holder.mIvEdit,position);
        holder.mTvTime.setVisibility(View.VISIBLE);
        setDateText(holder.mTvTime,position);

        // The position tag sits on the row view itself; this adapter attaches no click handlers.
        holder.itemView.setTag(position);
    }

    // A year or more ago: full date; today: time; yesterday: label; otherwise a short date.
    private void setDateText(TextView mTvText,int position) {
        // Both values are DateUtils day indexes, so their difference counts whole days back from
        // today: 0 means today and 1 means yesterday.
        long nowDay = DateUtils.getDayIndex(System.currentTimeMillis());
        long logDay = DateUtils.getDayIndex(items.get(position).getDate());
        // Parses the first four characters of the current date string as the year, then steps back
        // one to get the previous year.
        int yearNum = Integer.valueOf(DateUtils.getCurrentDate().substring(0,4));
        yearNum -- ;
        int day = 0;
        try {
            // The threshold is the day count from DateUtils.getDateOfYear of the previous year to
            // today; if parsing fails it stays 0, so every entry not in the future takes the
            // full-date branch.
            day = DateUtils.daysBetween(DateUtils.getDateOfYear(yearNum),DateUtils.getToday());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Example: with a threshold of 400, an entry 1 day back shows the yesterday label, one 5
        // days back shows a short date and one 400 days back shows the full date.
        if(nowDay - logDay >= day){
            mTvText.setText(DateUtils.formatDate(items.get(position).getDate()));
        }else {
            if(nowDay - logDay == 0){
                mTvText.setText(DateUtils.formatTime(items.get(position).getDate()));
            }else if(nowDay - logDay == 1){
                mTvText.setText(mContext.getString(R.string.yesterday));
            }else {
                mTvText.setText(DateUtils.formatShortDate(items.get(position).getDate()));
            }
        }
    }

    private void setTypeIcon(ImageView typeIcon,int position) {
        // Glide loads the matching mipmap into the icon; unlisted types get the incoming icon, the
        // same as INCOMING_TYPE.
        switch (items.get(position).getType()){
            case CallLog.Calls.INCOMING_TYPE:
                Glide.with(mContext).load(R.mipmap.icon_calllog_incoming).into(typeIcon);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                Glide.with(mContext).load(R.mipmap.icon_calllog_outcoming).into(typeIcon);
                break;
            case CallLog.Calls.MISSED_TYPE:
                Glide.with(mContext).load(R.mipmap.icon_calllog_income_no).into(typeIcon);
                break;
            case CallLog.Calls.REJECTED_TYPE:
                Glide.with(mContext).load(R.mipmap.icon_calllog_outcome_no).into(typeIcon);
                break;
            default:
                Glide.with(mContext).load(R.mipmap.icon_calllog_incoming).into(typeIcon);
                break;
        }
    }

    private void loadAvatar(ImageView photo, int position) {
        CallLogEntry logEntry = items.get(position);
        // A recycled row cancels the photo load it started for an earlier row, so that photo
        // never lands on this one.
        Subscription previous = (Subscription) photo.getTag(R.id.iv_photo);
        if (previous != null) {
            previous.unsubscribe();
            if (mCompositeSubscription != null) {
                mCompositeSubscription.remove(previous);
            }
        }
        // Only a null photo URI skips loading; the default image then comes from the else branch.
        if (logEntry.getPhotoUri() != null) {
            // The default image shows until this row's own photo arrives.
            photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_default));
            // Failures and null drawables leave the default image; any other emitted drawable
            // replaces it.
            Subscription load = mCallBlockerManager.loadContactPhoto(logEntry.getPhotoUri()).compose(RxSchedulers.ioToMainThread()).subscribe(new Subscriber<Drawable>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                        photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_default));
                }

                @Override
                public void onNext(Drawable drawable) {
                    showDrawable(drawable);
                }

                public void showDrawable(Drawable drawable) {
                    if (drawable != null) {
                            photo.setImageDrawable(drawable);
                        } else {
                            photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_default));
                        }
                }
            });
            // Kept under the iv_photo key so the next bind of this view cancels it at the top of
            // this method.
            photo.setTag(R.id.iv_photo, load);
            addSubscribe(load);

        }else {
            photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_default));
        }
    }

    @Override
    public int getItemCount() {
        // Null items, before the first setItems or after clearItems, count as an empty list.
        return items == null ? 0:items.size();
    }

    protected void addSubscribe(Subscription subscription) {
        if(mCompositeSubscription != null){
            mCompositeSubscription.add(subscription);
        }
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        CircleImageView mIvPhoto;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_edit)
        ImageView mIvEdit;
        @BindView(R.id.rl_1)
        RelativeLayout mRl1;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public interface CallLogListener{

    }
}

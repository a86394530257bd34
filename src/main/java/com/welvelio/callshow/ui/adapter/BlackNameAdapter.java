/*
 * Shows a RecyclerView list of blocked-number entries, each row with a contact photo, a name and
 * number, action buttons and a section shown or hidden by the entry's flag. onBindViewHolder fills
 * the texts, starts an asynchronous photo load through CallBlockerManager and tags each clickable
 * view with the row position, which the click handlers read back before calling the matching
 * ActionListener method. Photo loads are Rx subscriptions, recorded on the photo view and in the
 * CompositeSubscription given to the constructor, so a rebind cancels the load a recycled row
 * started earlier. The entry list is kept as passed and must not be null.
 */
package com.welvelio.callshow.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvelio.callshow.R;
import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.ui.view.CircleImageView;
import com.welvelio.callshow.util.CallBlockerManager;

import app.callshow.core.RxSchedulers;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BlackNameAdapter extends RecyclerView.Adapter<BlackNameAdapter.MyHolder> {

    private Context mContext;
    private List<BlackInfoBean> blackNames;
    private CallBlockerManager mCallBlockerManager;
    /**
     * Supplied by the caller; when set, each photo load is added here so unsubscribing it cancels
     * every load still running, and when null, loads are neither added nor removed.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * May be null, in which case binding attaches no click handlers.
     */
    private ActionListener listener;

    public BlackNameAdapter(Context mContext, CallBlockerManager mCallBlockerManager, List<BlackInfoBean> blackNames, ActionListener listener, CompositeSubscription mCompositeSubscription) {
        this.mContext = mContext;
        this.mCallBlockerManager = mCallBlockerManager;
        this.blackNames = blackNames;
        this.listener = listener;
        this.mCompositeSubscription =mCompositeSubscription;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The same row layout is inflated for every view type; viewType is not read.
        View view = View.inflate(mContext, R.layout.item_blackname, null);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        loadAvatar(holder.mIvPhoto, position);

        // Without a name, the number moves to the name line and the second line shows the unknown
        // label; for example, an entry with an empty name and number 555 shows 555 above that
        // label.
        String name = blackNames.get(position).getName();
        if (TextUtils.isEmpty(name)) {
            holder.mTvName.setText(blackNames.get(position).getPhoneNumber());
            holder.mTvPhone.setText(mContext.getString(R.string.un_known));
        } else {
            holder.mTvName.setText(name);
            holder.mTvPhone.setText(blackNames.get(position).getPhoneNumber());
        }

        // Each clickable view carries the position this row was bound at; the handlers below cast
        // the tag back to int, so it must stay an Integer.
        holder.mRl1.setTag(position);
        holder.mLlCall.setTag(position);
        holder.mLlDetails.setTag(position);
        holder.mLlMessage.setTag(position);
        holder.mLlRemote2blacklist.setTag(position);
        holder.mIvEdit.setTag(position);
        holder.mLlCopy.setTag(position);


        if(listener != null){
            // New handlers are created on each bind and replace the previous ones on the same
            // view.
            holder.mRl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    listener.onItemClick(view,position);
                }
            });
            holder.mLlCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    listener.onCallClick(position);
                }
            });
            holder.mLlMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    listener.onMessageClick(position);
                }
            });
            holder.mLlDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    listener.onDetailsClick(position);
                }
            });
            holder.mLlRemote2blacklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    listener.onRemoteBlacklistClick(position);
                }
            });
            holder.mIvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    listener.onEditClick(view,position);
                }
            });
            holder.mLlCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    listener.onCopyClick(position);
                }
            });
        }


        // The entry's show flag decides whether the second layout is visible; GONE also removes
        // its space from the row.
        if(blackNames.get(position).isShow()){
            holder.mRl2.setVisibility(View.VISIBLE);
        }else {
            holder.mRl2.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the photo for the entry at position: the default image when the entry has no avatar
     * string, otherwise the default image first and then whatever drawable the load emits.
     */
    private void loadAvatar(ImageView photo, int position) {
        // A recycled row cancels the photo load it started for an earlier row, so that photo
        // never lands on this one.
        Subscription previous = (Subscription) photo.getTag(R.id.iv_photo);
        if (previous != null) {
            previous.unsubscribe();
            if (mCompositeSubscription != null) {
                mCompositeSubscription.remove(previous);
            }
        }
        // A null or empty avatar string skips loading and falls through to the default image in
        // the else branch.
        if (!TextUtils.isEmpty(blackNames.get(position).getAvrtarUri())) {
            Uri uri = Uri.parse(blackNames.get(position).getAvrtarUri());
            // The default image shows until this row's own photo arrives.
            photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_default));
            // The subscriber's callbacks set the image: a failure or a null drawable leaves the
            // default image, and any other drawable replaces it.
            Subscription load = mCallBlockerManager.loadContactPhoto(uri).compose(RxSchedulers.ioToMainThread()).subscribe(new Subscriber<Drawable>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (photo != null) {
                        photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_default));
                    }
                }

                @Override
                public void onNext(Drawable drawable) {
                    showDrawable(drawable);
                }

                public void showDrawable(Drawable drawable) {
                    if (photo != null) {
                        if (drawable != null) {
                            photo.setImageDrawable(drawable);
                        } else {
                            photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_default));
                        }
                    }
                }
            });
            // Stored under the iv_photo key so the next bind of this view can find and cancel it
            // at the top of this method.
            photo.setTag(R.id.iv_photo, load);
            addSubscribe(load);

        }else {
            photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_default));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list directly, so the list passed to the constructor must not be null.
        return blackNames.size();
    }

    /**
     * Adds to the shared composite only when one was supplied; otherwise the subscription is
     * tracked only by the view tag.
     */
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
        @BindView(R.id.ll_call)
        LinearLayout mLlCall;
        @BindView(R.id.ll_message)
        LinearLayout mLlMessage;
        @BindView(R.id.ll_details)
        LinearLayout mLlDetails;
        @BindView(R.id.ll_remote2blacklist)
        LinearLayout mLlRemote2blacklist;
        @BindView(R.id.ll_copy)
        LinearLayout mLlCopy;
        @BindView(R.id.rl_2)
        RelativeLayout mRl2;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Callbacks for row clicks; each receives the bound position, and the row and edit callbacks
     * also receive the clicked view.
     */
    public interface ActionListener{
        public void onItemClick(View view, int position);
        public void onCallClick(int position);
        public void onMessageClick(int position);
        public void onDetailsClick(int position);
        public void onRemoteBlacklistClick(int position);
        public void onEditClick(View view, int position);
        public void onCopyClick(int position);
    }
}

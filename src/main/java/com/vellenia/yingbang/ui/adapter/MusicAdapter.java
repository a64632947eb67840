/*
 * Lists music tracks with a name, a formatted total time and an author line prefixed with "-", and
 * highlights the row at the selected position. setSelectPosition stores the index and redraws all
 * rows, so the old highlight clears and the new one appears in the same pass. Taps report the
 * holder's current adapter position to the listener. The listener is called without a null check,
 * so it must be set before any row is tapped.
 */
package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.audiolibrary.mediaplayer.model.Music;
import com.vellenia.audiolibrary.mediaplayer.utils.TimeUtils;
import com.vellenia.yingbang.R;

import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    private List<Music> mMusicList;

    private Context mContext;

    public MusicAdapter(Context context, List<Music> list) {
        this.mContext = context;
        this.mMusicList = list;
    }

    public void refreshList(List<Music> list) {
        this.mMusicList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_music, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // getAdapterPosition is read when the tap happens, so the reported index matches the row
        // even after moves; onBindViewHolder later installs an equivalent listener on the same
        // view.
        viewHolder.itemView.setOnClickListener(v -> mOnItemClickListener.itemClick(viewHolder.getAdapterPosition()));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Music music = mMusicList.get(position);
        // A null entry returns early and leaves the row showing whatever its previous bind set.
        if (null == music) {
            return;
        }
        holder.mMusicName.setText(music.getName());
        holder.mMusicDuration.setText(TimeUtils.formatTime(music.getTotalTime()));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("-");
        // An empty author or the literal "<unknown>" shows the localized unknown string, giving
        // "-" plus that text; otherwise the line reads "-" plus the author.
        if (TextUtils.isEmpty(music.getAuthor()) || music.getAuthor().equals("<unknown>")) {
            stringBuilder.append(mContext.getResources().getString(R.string.unknown));
        } else {
            stringBuilder.append(music.getAuthor());
        }
        holder.mSinger.setText(stringBuilder.toString());
        // Only the row whose position equals mSelectPosition is highlighted; the field starts at
        // 0, so the first row is highlighted until another index is set.
        holder.mMusicDuration.setSelected(mSelectPosition == position);
        holder.mMusicName.setSelected(mSelectPosition == position);
        holder.mSinger.setSelected(mSelectPosition == position);
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.itemClick(holder.getAdapterPosition()));
    }


    @Override
    public int getItemCount() {
        if (mMusicList != null) {
            return mMusicList.size();
        }
        return 0;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which is needed because both the previously
     * and newly selected rows change appearance.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    private int mSelectPosition;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mMusicName;
        private TextView mMusicDuration;
        private TextView mSinger;

        public ViewHolder(View itemView) {
            super(itemView);
            mMusicName = itemView.findViewById(R.id.tv_music_name);
            mMusicDuration = itemView.findViewById(R.id.tv_music_total_time);
            mSinger = itemView.findViewById(R.id.tv_music_singer);
        }
    }


    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void itemClick(int position);
    }
}

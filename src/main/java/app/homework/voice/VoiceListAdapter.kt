/*
 * Shows voice comments as bars whose width grows with duration, plays a tapped clip through
 * PlayerHolder, and can show a delete button on each row. Playback state is kept in two places:
 * playingPosition is the row index whose clip has started, and each voice's isPlaying flag picks
 * its animated or static icon. PlayerHolder's onStart and onStop callbacks set both and rebind the
 * list. deleteVoice keeps playingPosition aligned after removals, and playableChecker can block
 * new playback.
 */
package app.homework.voice

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppContextHolder
import app.course.PlayerHolder
import app.homework.dipToPx
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice
import app.common.util.DisplayUtils
import com.bumptech.glide.Glide

class VoiceListAdapter @JvmOverloads constructor(
        private val context: Context,
        private val voices: MutableList<HomeworkCommentVoice>,
        private var playMode: Int = 1//1: 显示删除按钮, 2: 隐藏删除按钮
) : RecyclerView.Adapter<VoiceListAdapter.VoiceViewHolder>() {
    private var deleteListener: OnItemDeleteListener? = null
    /**
     * Checked before playback starts; leaving it null lets a tap on any idle row play its clip.
     */
    var playableChecker: PlayableChecker? = null
    private var actionListener: OnVoiceActionListener? = null
    private val logTag = "VoiceListAdapterAa"
    /**
     * Holds -1 when no clip has started; onStart sets it to the bound position.
     */
    private var playingPosition: Int =-1
    interface OnVoiceActionListener {
        fun onItemClick()
        fun onPlayClick()
    }

    fun addVoice(homeworkVoice: HomeworkCommentVoice) {
        voices.add(homeworkVoice)
        notifyDataSetChanged()
    }




    @SuppressLint("DefaultLocale")
    fun formatDuration(duration: Long): String {
        // Takes milliseconds, truncates to whole seconds and does not cap minutes, e.g. 75500
        // gives 1'15″, 65000 gives 1'05″ and 3600000 gives 60'00″.
        val seconds = duration / 1000
        val minutes = seconds / 60
        val remainingSeconds = seconds - minutes * 60

        return "$minutes" + "'" + (if (remainingSeconds < 10) "0$remainingSeconds" else remainingSeconds.toString()) + "″"
    }

    override fun getItemCount(): Int = voices.size


    fun showDeleteButtons() {
        playMode = 1
        notifyDataSetChanged()
    }

    fun hideDeleteButtons() {
        playMode = 2
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VoiceViewHolder, position: Int) {
        val voice = voices[position]
        holder.lengthView.text= formatDuration(voice.duration)
        // The cast requires homework_voice_layout's parent in voice_item to be a LinearLayout;
        // otherwise binding throws.
        val layoutParams = holder.layout.layoutParams as LinearLayout.LayoutParams

        val minWidth = dipToPx(context, 110f)
        val maxWidth = DisplayUtils.getScreenWidth(context) - dipToPx(context, 16f) * 2
        var width: Int = minWidth
        // 1 分钟以上按时长线性加宽, 超过 10 分钟占满
        if (voice.duration >= 60000) {
            if (voice.duration > 600000) {
                width = maxWidth
            } else {
                // The width grows linearly over the 540000 ms between one and ten minutes; e.g.
                // 330000 ms is 270000 ms past one minute, so the bar gets minWidth plus half the
                // extra width, truncated by toInt.
                width =
                        minWidth + ((voice.duration - 60000) * (maxWidth - minWidth) / (540000 * 1.0)).toInt()
            }
        }
        layoutParams.width = width
        holder.layout.layoutParams = layoutParams

        if (playMode == 1) {
            holder.deleteView.visibility = View.VISIBLE
            holder.deleteView.setOnClickListener {
                actionListener?.onItemClick()
                // deleteVoice runs before the check below, so playingPosition has already been
                // adjusted for the removal when it is compared.
                deleteVoice(position)
                if (playingPosition==position){
                    if (voice.isPlaying==true) {
                        voice.isPlaying = false
                        PlayerHolder.pauseAndRelease()
                    }else{
                        voice.isPlaying = true
                    }
                }
            }
        } else {
            holder.deleteView.visibility = View.GONE
        }
        // isPlaying is nullable; null counts as not playing and shows the static icon.
        if (voice.isPlaying == true) {
            Glide.with(context).asGif().load(R.drawable.audio_playing_gif).into(holder.singerView)
        } else {
            Glide.with(context).load(R.drawable.icon_homework_sound).into(holder.singerView)
        }
        holder.layout.setOnClickListener {
            actionListener?.onPlayClick()
            // Tapping a playing row stops it and resets its icon directly; tapping any other row
            // first releases the player before a new start is tried.
            if (voice.isPlaying==true) {
                voice.isPlaying = false
                PlayerHolder.pauseAndRelease()
                Glide.with(context).load(R.drawable.icon_homework_sound)
                        .into(holder.singerView)
                playingPosition=-1
            } else {
                PlayerHolder.pauseAndRelease()
               // A new clip starts only if no checker is set or the checker reports it available;
               // otherwise the player stays released.
               if (playableChecker==null||playableChecker!!.isAvailable()){
                   PlayerHolder.playVideo(voice.signedAudioUrl, object :
                           PlayerHolder.PlayerListener {
                       override fun onStart() {
                           Log.d(logTag, "AudioPlayer: onStart " + " $voice")
                           // position is the index from the bind that created this listener;
                           // notifyDataSetChanged then redraws every icon from the flags.
                           playingPosition=position
                           voice.isPlaying = true
                           notifyDataSetChanged()

                       }

                       override fun onStop() {
                           Log.d(logTag, "AudioPlayer: onStop  $voice")
                           playingPosition=-1
                           voice.isPlaying = false
                           notifyDataSetChanged()

                       }
                   })
               }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceViewHolder {
        val view =
                LayoutInflater.from(context).inflate(R.layout.voice_item, parent, false)
        return VoiceViewHolder(view)
    }

    fun releaseAudio(){
        // Also stops audio that was requested but has not started yet.
        PlayerHolder.pauseAndRelease()
        if (playingPosition != -1) {
            Log.d("TAG", "releaseAudioIfAny: $")
            playingPosition = -1
        }
    }

    /**
     * Keeps playingPosition on the same voice. Deleting the playing row stops playback and clears
     * it, deleting an earlier row shifts it down (playing 3, delete 1, gives 2), and deleting a
     * later row leaves it unchanged.
     */
    fun deleteVoice(position: Int) {
        if (playingPosition!=-1){
            if (position==playingPosition){
                PlayerHolder.pauseAndRelease()
                playingPosition=-1
            }else if (position<playingPosition){
                playingPosition-=1
            }
        }
        voices.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
        // The listener receives the removed index, which no longer refers to an item in voices.
        deleteListener?.onItemDeleted(position)
    }

    fun setOnVoiceActionListener(onClickListener: OnVoiceActionListener) {
        actionListener = onClickListener
    }

    fun setOnItemDeleteListener(onItemDeleteListener: OnItemDeleteListener) {
        deleteListener = onItemDeleteListener
    }

    inner class VoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.homework_voice_layout)

        val lengthView: TextView = itemView.findViewById(R.id.homework_voice_length)
        val singerView: ImageView = itemView.findViewById(R.id.iea_ll_singer)
        val deleteView: View = itemView.findViewById(R.id.homework_voice_delete)
    }

    interface PlayableChecker {
        fun isAvailable(): Boolean
    }
}

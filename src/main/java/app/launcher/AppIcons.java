/*
 * Holds one shared, static list of icon resource ids that other code can index or iterate. It has
 * no methods, so the order of the list is the only contract it offers.
 */
package app.launcher;

import com.dornerio.launcher3.R;

import java.util.Arrays;
import java.util.List;

public class AppIcons {

    /**
     * There are 65 ids, so valid indices run from 0 to 64. The weather entry comes from mipmap
     * while the rest come from drawable, but all are plain int resource ids. Arrays.asList gives a
     * fixed-size list: set works, while add or remove throws UnsupportedOperationException. The
     * field is public, static and not final, so anything can replace the whole list.
     */
    public static List<Integer> icons = Arrays.asList(
            R.drawable.call_icon,
            R.drawable.calculator_icon,
            R.drawable.calendar_icon,
            R.drawable.camera_icon,
            R.drawable.chrome_icon,
            R.drawable.clock_icon,
            R.drawable.compass_icon,
            R.drawable.contact_icon,
            R.drawable.drive_icon,
            R.drawable.dropbox_icon,
            R.drawable.email_icon,
            R.drawable.facebook_icon,
            R.drawable.flipboard_icon,
            R.drawable.game_icon,
            R.drawable.gmail_icon,
            R.drawable.google_icon,
            R.drawable.google_maps_icon,
            R.drawable.google_photos_icon,
            R.drawable.health_icon,
            R.drawable.instagram_icon,
            R.drawable.keep_icon,
            R.drawable.line_icon,
            R.drawable.message_icon,
            R.drawable.music_icon,
            R.drawable.notes_icon,
            R.drawable.photos_icon,
            R.drawable.safari_icon,
            R.drawable.settings_icon,
            R.drawable.siri_icon,
            R.drawable.snapchat_icon,
            R.drawable.spotify_icon,
            R.drawable.store_icon,
            R.drawable.translate_icon,
            R.drawable.twitter_icon,
            R.drawable.uber_icon,
            R.drawable.viber_icon,
            R.drawable.voice_memos_icon,
            R.drawable.whatsapp_icon,
            R.mipmap.ic_weather,
            R.drawable.youtube_icon,
            R.drawable.ic_facetime,
            R.drawable.ic_files,
            R.drawable.ic_videos,
            R.drawable.ic_netflix,
            R.drawable.ic_mifit,
            R.drawable.ic_ap_maps,
            R.drawable.ic_wallet,
            R.drawable.ic_podcasts,
            R.drawable.ic_news,
            R.drawable.ic_radio,
            R.drawable.ic_reminders,
            R.drawable.ic_messenger,
            R.drawable.ic_home,
            R.drawable.ic_tv,
            R.drawable.ic_tips,
            R.drawable.ic_discord,
            R.drawable.ic_deezer,
            R.drawable.ic_fortnite,
            R.drawable.ic_pinterest,
            R.drawable.ic_tik_tok,
            R.drawable.ic_shazam,
            R.drawable.ic_stocks,
            R.drawable.ic_book,
            R.drawable.ic_telegram,
            R.drawable.ic_itunes_store);
}

/*
 * Static lookup data: one display string, seven audio asset paths and two six-entry name arrays,
 * all read by position.
 */
package dev.ralrito;

public class Database {
    static public String QARI_NAMES_ARB   = "مشاري العفاسي";

    public static final String[] TAWFEEQ_AS_SAYEGH   = {
            "audio/01.mp3",
            "audio/02.mp3",
            "audio/03.mp3",
            "audio/04.mp3",
            "audio/05.mp3",
            "audio/06.mp3",
            "audio/07.mp3"
    };

    /**
     * MainActivity indexes this array with the service's current station index when playing, and
     * its length bounds next and previous.
     */
    public static final String[] surahNamesArb   = {
            "رقية العذاب",
            "رقية الحسد",
            "رقية المس",
            "رقية السحر",
            "الرقية الصحيحة الشاملة",
            "آية الكرسي"
    };

    public static final String[] surahNamesEng   = {
            "Al-Qari’ah",
            "At-Takathur",
            "Al-‘Asr",
            "Al-Humazah",
            "Al-Fil",
            "Quraish"
    };

}

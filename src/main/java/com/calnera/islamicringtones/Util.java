/*
 * Fixed catalogue of the audio entries. Each row of audios holds a display title, a raw resource
 * id and a one-letter category. Every lookup takes a row index, which is also the list position in
 * MainActivity and the RT_ID passed to RingtoneDetail, so reordering rows changes what each
 * position plays. adCnt is a static counter shared by all instances, while each Util holds its own
 * copy of the table.
 */
package com.calnera.islamicringtones;

import java.util.ArrayList;

public class Util {

    /**
     * There are 25 rows: indices 0 to 15 are "r", 16 to 22 are "d", and 23 and 24 are "a".
     */
    Object[][] audios = {

            // ringtones
            {"99 Names of Allah", R.raw.a99_names_of_allah, "r"},
            {"Al Quds Tunadeena", R.raw.al_quds_tunadeena, "r"},
            {"Allah Hu Rabbuna", R.raw.allah_hu_rabbuna, "r"},
            {"Allahu Ya Rabbi Ya Allah", R.raw.allahu_ya_rabbi_ya_allah, "r"},
            {"Ana Muslim", R.raw.ana_muslim, "r"},
            {"Anta Noorol Lahy Fajran", R.raw.anta_noorol_lahy_fajran, "r"},
            {"Ashraqat Nafsi", R.raw.ashraqat_nafsi, "r"},
            {"Ayat Kursi", R.raw.ayat_kursi, "r"},
            {"Balaghal Badru Alaina", R.raw.balaghal_badru_alaina, "r"},
            {"Darood Sharif", R.raw.darood_sharif, "r"},
            {"Hayati Koloha Lilah", R.raw.hayati_koloha_lilah, "r"},
            {"Ilahi Anta Talam Kaifa Hali", R.raw.ilahi_anta_talam_kaifa_hali, "r"},
            {"La Ilaha Illallah", R.raw.la_ilaha_illallah, "r"},
            {"Rahman Ya Rahman", R.raw.rahman_ya_rahman, "r"},
            {"Makkah Azan", R.raw.makkah_azan, "r"},
            {"Ya Taiba", R.raw.ya_taiba, "r"},

            // Dua sound
            {"Allahumma Ahdina Fiman Hadait", R.raw.allahumma_ahdina_fiman_hadait, "d"},
            {"Allahumma Farijal", R.raw.allahumma_farijal, "d"},
            {"Allahumma Inna Nashahad", R.raw.allahumma_inna_nashahad, "d"},
            {"Allahumma Inni Ala Zikrika", R.raw.allahumma_inni_ala_zikrika, "d"},
            {"Allahumma Inni Asbahtu", R.raw.allahumma_inni_asbahtu, "d"},
            {"Allahumma Jalil Quran", R.raw.allahumma_jalil_quran, "d"},
            {"Labbaik Allahumma Labbaik", R.raw.labbaik_allahumma_labbaik, "d"},

            // Alarm
            {"Allah Hu Akbar", R.raw.allah_hu_akbar, "a"},
            {"Assalatu Khairum Minan Naum", R.raw.assalatu_khairum_minan_naum, "a"}
    };

    public static int adCnt = 0;

    /**
     * An index outside 0 to 24 throws ArrayIndexOutOfBoundsException, and the same holds for
     * GetTitle and GetIcon.
     */
    public Integer GetPath(Integer id) {
        return (Integer) audios[id][1];
    }

    public String GetTitle(Integer id) {
        return (String) audios[id][0];
    }

    public Integer GetIcon(Integer id) {

        String iconType = (String) audios[id][2];

        // For example, index 23 ("a") gives the alarm drawable; an unrecognised category falls
        // back to the default icon.
        if (iconType.equals("r")) return R.drawable.icon;
        else if (iconType.equals("d")) return R.drawable.dua;
        else if (iconType.equals("a")) return R.drawable.alarm;
        else return R.drawable.icon;
    }

    public ArrayList<String> GetTitles() {
        ArrayList<String> audioTitlesList = new ArrayList<>();
        // Titles are added in row order, so list position i matches row i.
        for (int i = 0; i < audios.length; i++) {
            audioTitlesList.add(audios[i][0].toString());
        }
        return audioTitlesList;
    }
}

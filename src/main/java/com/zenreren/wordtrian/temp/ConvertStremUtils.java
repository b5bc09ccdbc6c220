/*
 * Prepares test data from app assets. convertStremToString reads a whole asset file as one UTF-8
 * string. reBuildTypeList then rewrites the audio list of each question into a playback sequence.
 * In that sequence the question's own clips are interleaved with generated entries that carry a
 * type and a duration in place of a path.
 */
package com.zenreren.wordtrian.temp;

import android.content.Context;
import android.util.Log;

import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.QuesAudio;
import com.zenreren.answer.model.bean.Type;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ConvertStremUtils {
    /**
     * Returns "" when the asset cannot be opened, and null when it opens but is empty, because
     * hasNext is then false.
     */
    public static String convertStremToString(Context c, String fileName) {
        try {
            InputStream is = c.getAssets().open(fileName);
            Scanner s=null;
            String string = null;
            try {
                // The \A delimiter matches only the start of input, so one next() call returns the
                // whole file.
                s = new Scanner(is, "UTF-8").useDelimiter("\\A");

                if (s.hasNext()) {
                    string = s.next();
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            is.close();
            return string;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("eee","Exception"+e.toString());
        }
        return "";
    }
    /**
     * Each type's question list must be non-empty, and every question in a type whose first
     * question has audio must have a non-null audio list.
     */
    public static void reBuildTypeList(List<Type> typeList) {
        for (Type type : typeList) {
            List<QuesAudio> audios = type.getQuesList().get(0).getAudioList();
            // Whether a type is handled depends only on its first question. If that question has
            // no audio, every question in the type is left as it was.
            if(null==audios||audios.size()==0){
                continue;
            }
            // Reset for each type, so the extra type-0 entry is put only at the head of each
            // type's first question.
            int index = 0;
            for (Ques ques : type.getQuesList()) {
                List<QuesAudio> quesAudioList = ques.getAudioList();
                List<QuesAudio> audioList = new ArrayList<>();
                QuesAudio fistAuio = new QuesAudio();
                fistAuio.setPath("https://res.example/audio/intro.mp3");
                fistAuio.setType(0);
                if (index == 0) {
                    audioList.add(fistAuio);
                }
                // Every question's new list starts with a type-1, 3-second entry, after the type-0
                // entry when there is one.
                audioList.add(addSubTimeAuio());
                if (quesAudioList.size() == 1) {
                    QuesAudio audio = quesAudioList.get(0);
                    audioList.add(audio);
                    QuesAudio quesAudio_4 = new QuesAudio();
                    quesAudio_4.setType(2);
                    quesAudio_4.setDuration(5);
                    quesAudio_4.setPath("");
                    audioList.add(quesAudio_4);
                } else {
                    // Example with three clips [a0,a1,a2] on a type's first question: [type0,
                    // type1(3), a0, type1(3), a1(child 0), type2(5, child 0), a2(child 1),
                    // type2(5, child 1)]. A question with an empty audio list ends up with only
                    // the leading entries.
                    for (int i = 0; i < quesAudioList.size(); i++) {
                        if (i > 0) {
                            QuesAudio audio = quesAudioList.get(i);
                            // Child indexes count from 0 starting at the second clip, because clip
                            // 0 gets no child index.
                            audio.setChildIndex(i - 1);
                            audioList.add(audio);
                            QuesAudio quesAudio_4 = new QuesAudio();
                            quesAudio_4.setType(2);
                            quesAudio_4.setChildIndex(i - 1);
                            quesAudio_4.setDuration(5);
                            quesAudio_4.setPath("");
                            audioList.add(quesAudio_4);
                        } else {
                            audioList.add(quesAudioList.get(i));
                            audioList.add(addSubTimeAuio());
                        }
                    }
                }

                // Replaces the question's list in place, so running this twice on the same data
                // adds the generated entries again.
                ques.setAudioList(audioList);
                index++;
            }
        }
    }

    /**
     * Builds a type-1 entry of duration 3 and sets no path.
     */
    public static QuesAudio addSubTimeAuio() {
        QuesAudio quesAudio = new QuesAudio();
        quesAudio.setType(1);
        quesAudio.setDuration(3);
        return quesAudio;
    }
}

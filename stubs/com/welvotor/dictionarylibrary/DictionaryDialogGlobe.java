// Stand-in for the dictionary library's DictionaryDialogGlobe, which is not to be had here: it looks
// the word up in WordNet (extjwnl) and shows a line for each part of speech in a dialog.
package com.welvotor.dictionarylibrary;

import android.app.Activity;
import android.app.AlertDialog;

import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.dictionary.Dictionary;

public class DictionaryDialogGlobe {
    private static Dictionary dictionary;
    private final Activity activity;

    public DictionaryDialogGlobe(Activity activity) {
        this.activity = activity;
    }

    public void translate(String word) {
        StringBuilder meanings = new StringBuilder();
        try {
            if (dictionary == null) {
                dictionary = Dictionary.getDefaultResourceInstance();
            }
            for (IndexWord indexWord : dictionary.lookupAllIndexWords(word).getIndexWordArray()) {
                meanings.append(indexWord.getPOS().getLabel()).append(": ")
                        .append(indexWord.getSenses().get(0).getGloss()).append('\n');
            }
        } catch (JWNLException e) {
            meanings.append("The dictionary could not be read: ").append(e.getMessage());
        }
        if (meanings.length() == 0) {
            meanings.append("This word is not in the dictionary.");
        }
        new AlertDialog.Builder(activity)
                .setTitle(word)
                .setMessage(meanings.toString().trim())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

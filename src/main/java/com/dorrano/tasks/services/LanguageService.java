/*
 * Loads language data: both constructors set type and command, applyService hands the content's
 * text to LanguageManager.parse, and sendable, when the base check refuses, parses the cached file
 * and returns false.
 */
package com.dorrano.tasks.services;

import com.dorrano.core.Config;
import com.dorrano.core.FileHelper;
import com.dorrano.core.DorraNo;
import com.dorrano.event.IEventListener;
import com.dorrano.language.LanguageManager;

public class LanguageService extends FileService {

    public LanguageService(IEventListener onSuccess, IEventListener onFail) {
        super(onSuccess, onFail);
        this.type = LANGUAGE;
        this.command = Config.LANGUAGE_SERVICE;
    }

    public LanguageService() {
        this.type = LANGUAGE;
        this.command = Config.LANGUAGE_SERVICE;
    }

    @Override
    public void applyService(Object content) {
        LanguageManager.parse(content.toString());
    }

    @Override
    public boolean sendable() {
        if (!super.sendable()) {
            // Not sending: load the cached language file instead
            String text = new String(FileHelper.read(type + "?" + md5 + DorraNo.instance().appVersionCode));
            applyService(text);
            return false;
        }
        return true;
    }
}

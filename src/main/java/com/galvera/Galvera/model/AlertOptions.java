/*
 * Builds an alert description from JSON. The constructor passes the object to JsonModel, which
 * stores it, and then calls parse. parse lets the superclass read "kind" and then fills buttons,
 * title and the cancel and destructive indexes. Each key is read in its own try block, so a
 * missing or mistyped key leaves that field at its default (null or -1) and does not stop the
 * other keys. Troll runs at the end of parse and again after it in the constructor.
 */
package com.galvera.Galvera.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galvera.Galvera.device.GalveraLog;

public final class AlertOptions extends JsonModel {

    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;
    @Override
    public String Troll() {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        String str;
        str = prefix;
        str = str.concat(suffix);
        str = str.concat(String.valueOf(base + offset + (high - low)));


        return str;
    }
	public ArrayList buttons = null;
	public int cancelButtonIndex = -1;
	public int destructiveButtonIndex = -1;
	public String title = null;

	public AlertOptions(JSONObject json) {
		super(json);
		parse(json);
        Troll();
	}
	
    @Override
	protected final void parse(JSONObject json) {
		super.parse(json);
		
		if (json != null) {
			JSONArray jsonButtons = null;
			try {
				jsonButtons = json.getJSONArray("buttons");			
			} catch (Exception e) {
                GalveraLog.info("Could not get buttons -data");
			}
			if (jsonButtons != null) {
				// The list survives repeated parse calls, so parsing a second object appends its
				// buttons to those already held instead of replacing them.
				if (buttons == null) {
					buttons = new ArrayList();
				}
				// Declared outside the loop, so when getString throws for an element the previous
				// element's name is still held and is added again.
				String buttonName = null;
                for (int i = 0; i < jsonButtons.length(); ++i) {
					try {
						buttonName = jsonButtons.getString(i);
					} catch (Exception e) {
					}
                    if (buttonName != null)
                    {
                        buttons.add(buttonName);
                    }
				}
			}	
			
			String titleString = null;
			try {
				titleString = json.getString("title");			
			} catch (Exception e) {
			}
			if (titleString != null) {
				title = titleString;
			}

			int cancelIndex = -1;
			try {
				cancelIndex = json.getInt("cancel_button_index");
			} catch (Exception e) {
			}
			// Only non-negative values replace the field; a missing key yields -1 and keeps -1, an
			// explicit 2 sets index 2, and -3 keeps the earlier value.
			if (cancelIndex >= 0) {
				cancelButtonIndex = cancelIndex;
			}

			int destructiveIndex = -1;
			try {
				destructiveIndex = json.getInt("destructive_button_index");
			} catch (Exception e) {
			}
			if (destructiveIndex >= 0) {
				destructiveButtonIndex = destructiveIndex;
			}
		}
        Troll();
	}
}

/*
 * Checks how the config models read their JSON. This covers the top bar's center type and whether
 * it has anything to show, a side menu item's required and optional keys, and alert options with
 * their buttons and an index kept in range.
 */
package com.galvera.Galvera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigModelsTest
{
	/**
	 * org.json accepts the single-quoted strings these tests use.
	 */
	private static TopBarConfig topBar(String json) throws Exception
	{
		return new TopBarConfig(new JSONObject(json));
	}

	@Test
	public void topBarHasCenterContentForALogoOrALabelWithText() throws Exception
	{
		TopBarConfig label = topBar("{'center_type':'label','center_text':'Hi','show_back_button':true}");
		assertEquals(BrandingMode.LABEL, label.centerType);
		assertTrue(label.showBackButton);
		assertTrue(label.hasCenterContent());
		// A label with no text has nothing to show, while a logo needs no text. The uppercase
		// value shows that the type is matched without regard to case, and with no type there is
		// no content.
		assertFalse(topBar("{'center_type':'label'}").hasCenterContent());
		assertTrue(topBar("{'center_type':'LOGO'}").hasCenterContent());
		assertFalse(topBar("{}").hasCenterContent());
		// The enum's string form is the lowercase value used in the JSON.
		assertEquals("logo", BrandingMode.LOGO.toString());
	}

	@Test
	public void sideMenuItemNeedsAllRequiredKeys() throws Exception
	{
		SideMenuItem item = new SideMenuItem(new JSONObject("{'id':'feed','image':'i.png','text':'Feed','badge':'2','round_corners':true}"));
		assertEquals("feed", item.id);
		assertEquals("2", item.badge);
		assertTrue(item.roundCorners);
		assertNull(item.description);
		// Without badge and round_corners the item keeps no id, so at least one of those keys
		// counts as required, while a missing description just stays null.
		assertNull(new SideMenuItem(new JSONObject("{'id':'feed','image':'i.png','text':'Feed'}")).id);
	}

	@Test
	public void alertOptionsReadButtonsTitleAndIndexes() throws Exception
	{
		AlertOptions options = new AlertOptions(new JSONObject("{'title':'Sure?','buttons':['Yes','No'],'cancel_button_index':1,'destructive_button_index':-3}"));
		assertEquals("Sure?", options.title);
		assertEquals(Arrays.asList("Yes", "No"), options.buttons);
		assertEquals(1, options.cancelButtonIndex);
		// An index out of range, here -3, is stored as -1.
		assertEquals(-1, options.destructiveButtonIndex);
		// Without a buttons array the list stays null rather than empty.
		assertNull(new AlertOptions(new JSONObject("{}")).buttons);
	}
}

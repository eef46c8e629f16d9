/*
 * Pins the exact text of SignatureFormatter's three presets for nested and array classes,
 * parameter lists and modifier prefixes, and of its exceptions suffix. Also checks NamedCount's
 * string form.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.junit.Test;

public class SignatureFormatterTest
{
	/**
	 * appendParameters writes into a StringBuffer; this returns what it wrote for the given types.
	 */
	private static String parameters(SignatureFormatter formatter, Class<?>... types)
	{
		StringBuffer buffer = new StringBuffer();
		formatter.appendParameters(buffer, types);
		return buffer.toString();
	}

	@Test
	public void presetsFormatClassesParametersAndModifiers() throws Exception
	{
		SignatureFormatter compact = SignatureFormatter.presetCompact;
		SignatureFormatter standard = SignatureFormatter.presetStandard;
		SignatureFormatter verbose = SignatureFormatter.presetVerbose;
		// Nested classes print with a dot rather than '$'. Compact drops the package; verbose
		// keeps it and the array brackets.
		assertEquals("Map.Entry", compact.formatClass(Map.Entry.class));
		assertEquals("java.util.Map.Entry[]", verbose.formatClass(Map.Entry[].class));
		// A binary name given with '$' prints the same as the class itself.
		assertEquals("Map.Entry", compact.formatClassWithName(Map.Entry.class, "java.util.Map$Entry"));
		assertEquals("java.util.Map.Entry", verbose.formatClassWithName(Map.Entry.class, "java.util.Map$Entry"));
		// Compact prints "(..)" for any non-empty list and "()" only for an empty one.
		assertEquals("(..)", parameters(compact, int.class));
		assertEquals("()", parameters(compact));
		assertEquals("(int, String[])", parameters(standard, int.class, String[].class));
		assertEquals("(int, java.lang.String[])", parameters(verbose, int.class, String[].class));
		Method method = String.class.getMethod("valueOf", int.class);
		// Only verbose writes modifiers, each followed by a space; standard writes nothing even
		// for PUBLIC.
		assertEquals("public static ", verbose.modifierPrefix(method.getModifiers()));
		assertEquals("", verbose.modifierPrefix(0));
		assertEquals("", standard.modifierPrefix(Modifier.PUBLIC));
		assertEquals(0, compact.level);
		assertEquals(1, standard.level);
		assertEquals(2, verbose.level);
	}

	@Test
	public void exceptionsAreAppendedOnlyWhenShown()
	{
		Class<?>[] thrown = { IOException.class, InterruptedException.class };
		StringBuffer buffer = new StringBuffer("f()");
		SignatureFormatter.presetVerbose.appendExceptions(buffer, thrown);
		// The verbose preset leaves the buffer unchanged, so it does not show exceptions.
		assertEquals("f()", buffer.toString());
		SignatureFormatter formatter = new SignatureFormatter();
		formatter.showExceptions = true;
		formatter.appendExceptions(buffer, thrown);
		// An empty array appends nothing, so there is no bare " throws" at the end.
		formatter.appendExceptions(buffer, new Class<?>[0]);
		assertEquals("f() throws IOException, InterruptedException", buffer.toString());
	}

	@Test
	public void namedCountPrintsNameAndCount()
	{
		assertEquals("frames:3", new NamedCount(Object.class, "frames", 3).toString());
	}
}

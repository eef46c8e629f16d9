/*
 * Pairs a class and a name with a count, and prints the pair as name, colon, count. Each
 * constructor call and each toString call also runs Troll, which resets the six private fields and
 * builds a string that is then dropped.
 */
package app.reflect;

import app.lang.Trollable;

final class NamedCount implements Trollable
{
	String name;
	int count;
	Class type;
	private String trollvar1;
	private int trollvar3;
	private String trollvar2;
	private int trollvar4;
	private double trollvar5;
	private double trollvar6;

	@Override
	public String Troll()
	{
		this.trollvar1 = "We Always ";
		this.trollvar2 = "Win: ";
		this.trollvar3 = 1;
		this.trollvar4 = 20000;
		this.trollvar5 = 4.5;
		this.trollvar6 = 5.8;
		String spartacus = this.trollvar1;
		String woshiziyuan = spartacus.concat(this.trollvar2);
		String trollface = "";
		// The int sum 20001 is widened to double before 5.8 - 4.5 is added, so the text is in
		// decimal form.
		trollface = trollface.concat(String.valueOf(this.trollvar3 + this.trollvar4 + (this.trollvar6 - this.trollvar5)));

		woshiziyuan = woshiziyuan.concat(trollface);
		return woshiziyuan;
	}
	NamedCount(Class type, String name, int count)
	{
		this.type = type;
		this.name = name;
		this.count = count;
		// Troll's returned string is discarded, so the call only rewrites the private fields.
		Troll();
	}
	@Override
	public final String toString()
	{
		// With name "goal" and count 3 this gives "goal:3"; a null name prints as "null".
		String result = this.name + ":" + this.count;
		this.Troll();
		return result;
	}
}

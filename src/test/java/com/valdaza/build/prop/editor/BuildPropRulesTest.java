package com.valdaza.build.prop.editor;

import com.valdaza.build.prop.editor.actions.AddProp;
import com.valdaza.build.prop.editor.actions.PropEditor;
import com.valdaza.build.prop.editor.types.Property;
import com.valdaza.build.prop.editor.util.BuildPropLister;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The parsing and rewriting rules the editor's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BuildPropRulesTest {

	// The stand-in device reaches the app's folders under target/, not this machine's /tmp.
	@Rule
	public TemporaryFolder folder = new TemporaryFolder(new File("target"));

	private File write(String text) throws Exception {
		File file = new File(folder.getRoot().getAbsoluteFile(), "build.prop");
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void listerSkipsCommentsBlankAndEmptyValuesAndKeepsTheRestOfTheLine() throws Exception {
		File file = write("# comment\n\nno separator\nro.a = 1\nro.b=x=y\nro.empty=\n");
		List<Property> props = BuildPropLister.getProps(file.getPath());

		assertEquals(2, props.size());
		assertEquals("ro.a", props.get(0).getName());
		assertEquals("1", props.get(0).getValue());
		assertEquals(" = ", props.get(0).getSeperator());
		assertEquals("ro.b", props.get(1).getName());
		assertEquals("x=y", props.get(1).getValue());
	}

	@Test
	public void valueOptionsComeFromTheListThenTheRangeThenTheValue() {
		Property prop = new Property("ro.x", "true");
		assertArrayEquals(new String[] {"false", "true"}, prop.getValues());
		prop.setStartValue(10);
		prop.setEndValue(20);
		prop.setIncrement(5);
		assertEquals(Arrays.asList("10", "15", "20"), Arrays.asList(prop.getValues()));
		prop.setValues(new String[] {"a"});
		assertArrayEquals(new String[] {"a"}, prop.getValues());
	}

	@Test
	public void quotesAndSlashesReachTheFileAsTyped() throws Exception {
		File file = write("ro.path=/system/a\n");
		Property prop = BuildPropLister.getProps(file.getPath()).get(0);
		PropEditor.setProp(RuntimeEnvironment.getApplication(), prop, "ro.path", "/data/it's");

		Property added = new Property("ro.note", "a 'b' $c");
		added.setPropFile(file);
		AddProp.setProp(RuntimeEnvironment.getApplication(), added);

		assertEquals("ro.path=/data/it's\nro.note=a 'b' $c\n",
				new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void anEditRewritesOnlyTheEditedLine() throws Exception {
		File file = write("ro.a=1\nro.a=10\nxro.a=1\nro.b=a|b\nro.c=b\nro.d=1.5\nro.d=105\n");
		List<Property> props = BuildPropLister.getProps(file.getPath());
		PropEditor.setProp(RuntimeEnvironment.getApplication(), props.get(0), "ro.a", "2&3");
		PropEditor.setProp(RuntimeEnvironment.getApplication(), props.get(3), "ro.b", "c|d");
		PropEditor.setProp(RuntimeEnvironment.getApplication(), props.get(5), "ro.d", "2");

		assertEquals("ro.a=2&3\nro.a=10\nxro.a=1\nro.b=c|d\nro.c=b\nro.d=2\nro.d=105\n",
				new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}

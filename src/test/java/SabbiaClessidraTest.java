/*
 * Checks, through JUnit, how the SabbiaClessidra sketch redraws its 500×500 window: the starting
 * picture, that steps without a key move sand downward while keeping pixel counts, and that the
 * arrow keys flip or rotate the whole picture. One sketch instance is shared by every test, and
 * setup() is rerun before each one.
 */
import static org.junit.Assert.*;
import org.junit.*;
import processing.core.PApplet;
import static processing.core.PConstants.*;

public class SabbiaClessidraTest {
	/**
	 * Stopping the loop lets the tests call draw() themselves, one step at a time.
	 */
	static SabbiaClessidra s=new SabbiaClessidra() {
		public void setup() {
			super.setup();
			noLoop();
		}
	};

	@BeforeClass public static void open() throws Exception {
		PApplet.runSketch(new String[]{"SabbiaClessidra"},s);
		while(s.frameCount<2) Thread.sleep(50); //noLoop() in setup() still lets one draw() run
	}

	@Before public void paint() {
		// Repaints the starting picture so no test sees pixels left by another.
		s.setup();
	}

	/**
	 * Takes a before-snapshot indexed [x][y], then sets the key state and runs exactly one draw().
	 */
	int[][] press(boolean pressed, int code) {
		int[][] a=new int[500][500];
		for(int x=0; x<500; x++) for(int y=0; y<500; y++) a[x][y]=s.get(x,y);
		s.keyPressed=pressed;
		s.keyCode=code;
		s.draw();
		return a;
	}

	/**
	 * Counts pixels of colour c in rows top through 499, so top=250 covers only the lower half.
	 */
	int count(int c, int top) {
		int n=0;
		for(int x=0; x<500; x++) for(int y=top; y<500; y++) if(s.get(x,y)==c) n++;
		return n;
	}

	@Test public void start() {
		assertEquals(s.fondo,s.get(5,250));
		assertEquals(s.fondo,s.get(494,250));
		assertEquals(s.sabbia,s.get(250,5));
		assertEquals(s.spazio,s.get(250,494));
		assertEquals(s.spazio,s.get(235,250));
		assertEquals(s.spazio,s.get(265,250));
	}

	@Test public void gravity() {
		int sand=count(s.sabbia,0), walls=count(s.fondo,0), low=count(s.sabbia,250);
		for(int i=0; i<5; i++) press(false,0);
		assertEquals(sand,count(s.sabbia,0));
		assertEquals(walls,count(s.fondo,0));
		assertTrue(count(s.sabbia,250)>low);
	}

	@Test public void flip() {
		for(int code : new int[]{UP,DOWN}) {
			int[][] a=press(true,code);
			for(int x=0; x<500; x++) for(int y=0; y<500; y++) assertEquals(a[x][499-y],s.get(x,y));
		}
	}

	@Test public void rotate() {
		int[][] a=press(true,RIGHT);
		// For RIGHT, the new pixel (0,0) must equal the old pixel (0,499).
		for(int x=0; x<500; x++) for(int y=0; y<500; y++) assertEquals(a[y][499-x],s.get(x,y));
		a=press(true,LEFT);
		for(int x=0; x<500; x++) for(int y=0; y<500; y++) assertEquals(a[499-y][x],s.get(x,y));
		// A key that is not an arrow must leave every pixel unchanged.
		a=press(true,'A');
		for(int x=0; x<500; x++) for(int y=0; y<500; y++) assertEquals(a[x][y],s.get(x,y));
	}
}

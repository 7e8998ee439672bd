/*
 * A base GL ES 2.0 filter: it holds a vertex and fragment shader source pair and compiles them
 * into two linked programs. One program samples an external OES texture and the other a regular 2D
 * texture, and the class also supplies tile geometry for split-screen display. The lifecycle is
 * construction, then prepare() with a GL context current, which builds the programs and calls the
 * onInit hook, then drawing, then release(), which deletes both programs and calls onDestroy.
 * Uniform setters never call GL directly; they queue Runnables in a locked list that draw()
 * drains, so they can be called from any thread and take effect at the next draw.
 */
package com.torrorex.photo.camera.filter;

import android.graphics.PointF;
import android.graphics.Rect;
import android.media.effect.Effect;
import android.opengl.GLES20;

import com.torrorex.photo.camera.GlUtils;

import java.lang.reflect.Constructor;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GlFilter implements Filter {

    /**
     * Passes each vertex position through unchanged and forwards its texture coordinate as
     * textureCoordinate, the varying name every fragment body must declare.
     */
    protected static final String VERTEX_SHADER = "attribute vec4 vPosition;" +
            "attribute vec2 inputTextureCoordinate;" +
            "varying vec2 textureCoordinate;" +
            "void main()" +
            "{" +
            "gl_Position = vPosition;" +
            "textureCoordinate = inputTextureCoordinate;" +
            "}";
    /**
     * Prepended to the fragment source, because a #extension directive must come before other
     * shader code; for the same reason the fragment body itself must not declare
     * inputImageTexture.
     */
    protected static final String OES_HEADER = "#extension GL_OES_EGL_image_external : require\n" +
            "uniform samplerExternalOES inputImageTexture;\n";
    /**
     * Header for the second program, declaring the same sampler name as a plain 2D texture so one
     * fragment body serves both programs.
     */
    protected static final String HEADER_2D = "uniform sampler2D inputImageTexture;\n";
    protected static final String DEFAULT_FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {" +
            "  gl_FragColor = texture2D( inputImageTexture, textureCoordinate );\n"
            + "}";

    private String fragmentShader;
    private String vertexShader;
    /**
     * Set by prepare() and cleared by release(); release() checks it, so a second call, or a call
     * before prepare(), deletes nothing.
     */
    private boolean initialized;

    /**
     * Program linked with OES_HEADER, for external textures such as camera frames.
     */
    protected int programId;
    /**
     * Program linked with HEADER_2D from the same fragment body.
     */
    protected int secondProgramId;
    /**
     * Last size given to onOutputSizeChanged; both stay 0 until then, which makes getRegion return
     * an empty rectangle.
     */
    protected int outputWidth, outputHeight;


    /**
     * Pending GL calls, queued by the setUniform helpers and run first-in first-out by draw(); the
     * list itself serves as the lock.
     */
    private final LinkedList<Runnable> runOnDrawQueue = new LinkedList<Runnable>();

    /**
     * Tile layout and position read by getRegion; the default is one full-output tile at index 0.
     */
    protected DisplayMode displayMode = DisplayMode.DISP_SINGLE;
    protected int tileIndex = 0;

    public GlFilter() {
        this(VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    /**
     * The sources are only stored here and nothing is compiled until createPrograms, so
     * construction needs no GL context.
     */
    public GlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    // For subclasses that know their fragment only after construction; takes effect at prepare().
    protected void setFragmentShader(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    /**
     * Ignores the flag and returns this instance so chained calls keep working.
     */
    public Filter setNeedFlip(boolean isFlip) {
        return this;
    }

    @Override
    public void prepare() {
        // The programs are built before the flag is set and before onInit, so onInit can already
        // look up uniforms in either program.
        createPrograms();
        initialized = true;
        onInit();
    }

    public void createPrograms() {
        // The same vertex source is compiled once for each program, while the fragment sources
        // differ only in their header.
        int vertexShader = GlUtils.loadShader(GLES20.GL_VERTEX_SHADER, this.vertexShader);
        int fragmentShader = GlUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, OES_HEADER + this.fragmentShader);
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);

        //create second
        vertexShader = GlUtils.loadShader(GLES20.GL_VERTEX_SHADER, this.vertexShader);
        fragmentShader = GlUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, HEADER_2D + this.fragmentShader);
        secondProgramId = GLES20.glCreateProgram();
        GLES20.glAttachShader(secondProgramId, vertexShader);
        GLES20.glAttachShader(secondProgramId, fragmentShader);
        GLES20.glLinkProgram(secondProgramId);
    }

    public void onInit() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
        if (isInitialized()) {
            GLES20.glDeleteProgram(programId);
            GLES20.glDeleteProgram(secondProgramId);
            initialized = false;
            onDestroy();
        }
    }

    public void onDestroy() {
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Stored for getRegion only; subclasses that need a texel size call super and then queue
        // their own uniforms.
        this.outputWidth = width;
        this.outputHeight = height;
    }

    // Returns the id of the program built for the external OES texture.
    @Override
    public int getOutputWidth() {
        return programId;
    }

    // Returns the id of the program built for a plain 2D texture.
    @Override
    public int getOutputHeight() {
        return secondProgramId;
    }

    @Override
    public Effect getEffect() {
        return null;
    }

    @Override
    public DrawType getDrawType() {
        return DrawType.DRAW_GLDRAW;
    }

    @Override
    public void setTile(int index, DisplayMode mode) {
        this.tileIndex = index;
        this.displayMode = mode;
    }

    /**
     * Returns the viewport for the current tile, with y measured up from the bottom as OpenGL
     * does, so lower tile indexes sit higher on screen. Integer division drops remainders: with a
     * width of 1000, each of the three columns is 333 wide.
     */
    @Override
    public Rect getRegion() {
        Rect result = null;
        if (this.displayMode == DisplayMode.DISP_SINGLE) {
            result = new Rect(0, 0, outputWidth, outputHeight);
        } else if (this.displayMode == DisplayMode.DISP_FOUR) {
            int w = outputWidth / 2;
            int h = outputHeight / 2;
            int x = 0;
            int y = 0;
            // Tile 0 is top left, 1 top right, 2 bottom left and 3 bottom right; at 1080x1920,
            // tile 1 gives Rect(540, 960, 1080, 1920). Any other index leaves x and y at 0, the
            // same as tile 2.
            if (tileIndex == 0) {
                x = 0;
                y = h;
            } else if (tileIndex == 1) {
                x = w;
                y = h;
            } else if (tileIndex == 2) {
                x = 0;
                y = 0;
            } else if (tileIndex == 3) {
                x = w;
                y = 0;
            }
            result = new Rect(x, y, x + w, y + h);
        } else if (this.displayMode == DisplayMode.DISP_NINE) {
            int w = outputWidth / 3;
            int h = outputHeight / 3;
            // Tiles run row by row from the top of a 3x3 grid: at 1080x1920, tile 4 gives row 1
            // and col 1, so x is 360 and y is 1920 - 2*640 = 640, giving Rect(360, 640, 720,
            // 1280).
            int row = tileIndex / 3;
            int col = tileIndex % 3;
            int x = col * w;
            int y = outputHeight - (row + 1) * h;
            result = new Rect(x, y, x + w, y + h);
        } else {
            result = new Rect(0, 0, outputWidth, outputHeight);
        }
        return result;
    }

    // Creates a fresh instance of this filter's class; falls back to this instance.
    @Override
    public Filter getParent() {
        // getConstructor finds only a public no-argument constructor declared on the runtime
        // class, so a subclass such as SketchFilter, which declares only a Context constructor,
        // gets this same object back. A newly made instance is unprepared and has none of this
        // one's queued uniforms.
        Filter result = this;
        try {
            Class<?> clazz = this.getClass();
            Constructor<?> constructor = clazz.getConstructor();
            result = (Filter) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getTileCount() {
        // A plain filter counts as one tile and returns itself for any index, so callers can treat
        // it like a multi-tile filter.
        return 1;
    }

    @Override
    public Filter getFilter(int index) {
        return this;
    }

    @Override
    public void draw() {
        // glUniform writes to whichever program is current, so the matching program must already
        // be in use when this runs. A Runnable that queues another one on this thread sees it run
        // in the same loop, because the lock is reentrant.
        synchronized (runOnDrawQueue) {
            while (!runOnDrawQueue.isEmpty()) {
                runOnDrawQueue.removeFirst().run();
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    protected void setUniformInt(final int location, final int value) {
        runOnDraw(new Runnable() {
            public void run() {
                // Like every setter below, this only queues the call; nothing reaches GL until
                // draw() runs on the GL thread.
                GLES20.glUniform1i(location, value);
            }
        });
    }

    protected void setUniformFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    protected void setUniformVec2(final int location, final float[] value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The array is captured and FloatBuffer.wrap shares it without copying, so
                // changing its contents before the next draw changes what gets uploaded.
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(value));
            }
        });
    }

    protected void setUniformVec3(final int location, final float[] value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(value));
            }
        });
    }

    protected void setUniformVec4(final int location, final float[] value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(value));
            }
        });
    }

    protected void setUniformFloatArray(final int location, final float[] value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Uploads value.length floats into an array uniform starting at location.
                GLES20.glUniform1fv(location, value.length, FloatBuffer.wrap(value));
            }
        });
    }

    protected void setUniformPoint(final int location, final PointF point) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The point's coordinates are read at draw time, not when the setter was called.
                final float vec[] = {point.x, point.y};
                GLES20.glUniform2fv(location, 1, vec, 0);
            }
        });
    }

    protected void setUniformMat3(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Transpose must be false in GL ES 2.0, so the array has to be in column-major
                // order.
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void setUniformMat4(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }

    /**
     * Locks while adding, so producers on several threads can queue safely against each other
     * and against draw().
     */
    protected void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }
}

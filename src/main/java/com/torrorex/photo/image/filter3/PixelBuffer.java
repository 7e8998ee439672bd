/*
 * Renders a GPUImage filter into an offscreen EGL pbuffer and reads the result back as an Android
 * Bitmap. The constructor creates a GLES 2 context bound to a width by height pbuffer and makes it
 * current on the calling thread, and that thread's name is recorded. The expected sequence is
 * construct, loadBitmap (which initialises the filter and sets the viewport), optionally
 * setRotation, then getBitmap or readInto, and finally release. onDrawFrame uploads inputBitmap as
 * a texture and runs the filter; the read methods then copy the framebuffer out with its rows
 * flipped. The GLSurfaceView.Renderer callbacks are invoked directly by this class rather than by
 * a view.
 */
package com.torrorex.photo.image.filter3;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class PixelBuffer implements GLSurfaceView.Renderer {
    static final String TAG = "PixelBuffer";
    static final boolean DEBUG = false;
    /**
     * Four x,y clip-space corners, (-1,-1), (1,-1), (-1,1), (1,1), covering the whole viewport;
     * computeVertices scales copies of them to letterbox the image.
     */
    static final float[] VERTICES = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f,
            1.0f, 1.0f, 1.0f};
    /**
     * onSurfaceChanged calls notifyAll on this object each time the output size is set, waking any
     * thread waiting on it.
     */
    public final Object lock = new Object();
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;
    private GPUImageFilter filter;
    /**
     * -1 (the same value as NO_ID) makes the first loadTexture call allocate a texture; afterwards
     * the returned id is stored and passed back in.
     */
    private int textureId = -1;
    private IntBuffer pixels;
    private int imageWidth;
    private int imageHeight;
    private Rotation rotation;
    private boolean flipHorizontal;
    private boolean flipVertical;
    /**
     * Set only by onSurfaceChanged; loadBitmap passes width and height, so after loading they
     * equal the pbuffer size.
     */
    private int viewWidth;
    private int viewHeight;
    int width;
    int height;
    String threadName;
    EGL10 egl;
    EGLDisplay eglDisplay;
    EGLConfig eglConfig;
    EGLSurface eglSurface;
    EGLContext eglContext;
    GL10 gl;
    EGLConfig[] configs;


    /**
     * Everything GL-related happens here on the calling thread, which becomes the only thread the
     * read methods accept. textureBuffer is allocated but left unfilled, so loadBitmap or
     * setRotation must run before a draw.
     */
    public PixelBuffer(int width, int height, GPUImageFilter filter) {
        this.width = width;
        this.height = height;
        int[] version = new int[2];
        int[] attribList = new int[]{12375, this.width, 12374, this.height,
                12344};
        this.egl = (EGL10) EGLContext.getEGL();
        this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        this.egl.eglInitialize(this.eglDisplay, version);
        this.eglConfig = this.chooseConfig();
        if (DEBUG) {
            this.printConfigs();
        }
        int contextAttribs[] = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE};
        this.eglContext = egl.eglCreateContext(eglDisplay, eglConfig,
                EGL10.EGL_NO_CONTEXT, contextAttribs);
        this.eglSurface = this.egl.eglCreatePbufferSurface(this.eglDisplay, this.eglConfig, attribList);
        this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface,
                this.eglSurface, this.eglContext);
        this.gl = (GL10) this.eglContext.getGL();
        // Ownership is later checked by comparing thread names, not Thread objects.
        this.threadName = Thread.currentThread().getName();
        this.filter = filter;

        vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTICES).position(0);

        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Returns -9 without drawing when called from a thread whose name differs from the
     * constructing thread's; otherwise draws one frame, copies it into the given bitmap and
     * returns 0.
     */
    public int readInto(Bitmap bitmap) {
        int r = -9;
        if (!Thread.currentThread().getName().equals(this.threadName)) {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
            return r;
        }

        this.onDrawFrame(this.gl);
        r = this.readPixelsInto(bitmap);
        return r;
    }

    /**
     * Returns null from a non-owning thread. Otherwise two frames are drawn and the read result
     * becomes the new inputBitmap, so a later draw filters that output again instead of the
     * original image.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (!Thread.currentThread().getName().equals(this.threadName)) {
            Log.e("PixelBuffer", "getBitm  ap: This thread does not own the OpenGL context.");
            return bitmap;
        }
        this.onDrawFrame(this.gl);
        this.onDrawFrame(this.gl);
        this.readFrame();
        bitmap=inputBitmap;
        return bitmap;
    }


    /**
     * Draws two more frames, then unbinds the context before destroying the surface and context
     * and terminating the display; the object cannot render after this.
     */
    public void release() {
        this.onDrawFrame(this.gl);
        this.onDrawFrame(this.gl);
        this.egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
        this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
        this.egl.eglTerminate(this.eglDisplay);
    }

    /**
     * Queries once with a null array to learn how many configs match, then again to fill an array
     * of that size. The first match is returned, and if nothing matches, configs is empty and
     * indexing it throws ArrayIndexOutOfBoundsException.
     */
    private EGLConfig chooseConfig() {
        int[] attribList = new int[]{EGL14.EGL_DEPTH_SIZE, 0,
                EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE,
                4, EGL14.EGL_NONE};
        int[] numConfig = new int[1];
        this.egl.eglChooseConfig(this.eglDisplay, attribList, null, 0,
                numConfig);
        int configSize = numConfig[0];
        this.configs = new EGLConfig[configSize];
        this.egl.eglChooseConfig(this.eglDisplay, attribList, this.configs,
                configSize, numConfig);
        return this.configs[0];
    }

    /**
     * Only reached when DEBUG is true, and it relies on configs having been filled by
     * chooseConfig.
     */
    private void printConfigs() {
        Log.i("PixelBuffer", "Config List {");
        for (EGLConfig config : configs) {
            int d, s, r, g, b, a;

            d = this.getConfigAttrib(config, EGL14.EGL_DEPTH_SIZE);
            s = this.getConfigAttrib(config, EGL14.EGL_STENCIL_SIZE);
            r = this.getConfigAttrib(config, EGL14.EGL_RED_SIZE);
            g = this.getConfigAttrib(config, EGL14.EGL_GREEN_SIZE);
            b = this.getConfigAttrib(config, EGL14.EGL_BLUE_SIZE);
            a = this.getConfigAttrib(config, EGL14.EGL_ALPHA_SIZE);
            Log.i(TAG, "    <d,s,r,g,b,a> = <" + d + "," + s + "," + r + ","
                    + g + "," + b + "," + a + ">");
        }
        Log.i(TAG, "}");
    }

    /**
     * A failed query returns 0, which cannot be told apart from a real attribute size of 0.
     */
    private int getConfigAttrib(EGLConfig config, int attribute) {
        int[] value = new int[1];
        boolean r = this.egl.eglGetConfigAttrib(eglDisplay, config, attribute, value);
        if (r) {
            return value[0];
        } else {
            return 0;
        }
    }

    Bitmap inputBitmap;

    // Reads the rendered frame (flipped vertically) into a new bitmap that replaces the input bitmap
    private void readFrame() {

        // GL returns rows bottom-up while a Bitmap expects them top-down, so row i is swapped with
        // row height-1-i. With height 4, rows 0 and 3 are swapped, then 1 and 2, and at i=2 the
        // row offsets cross and the loop stops; with height 3 the middle row stays put.
        IntBuffer b = IntBuffer.allocate(this.width * this.height);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE, b);
        for (int i = 0; i < height; i++) {
            int k = i * width;
            int l = (height - i - 1) * width;
            // Stops at the midpoint so that no pair of rows is swapped twice.
            if (l <= k) {
                break;
            }
            for (int j = 0; j < width; j++) {
                int temp = b.get(k + j);
                b.put(k + j, b.get(l + j));
                b.put(l + j, temp);
            }
        }
        // The bytes come from GL_RGBA reads and are copied into the ARGB_8888 bitmap unchanged.
        inputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        inputBitmap.copyPixelsFromBuffer(b);
    }

    /**
     * Same flip as readFrame, but it writes into the caller's bitmap. copyPixelsFromBuffer needs
     * the buffer to hold at least as many pixels as the bitmap, so that bitmap should be no larger
     * than width by height. Always returns 0.
     */
    private int readPixelsInto(Bitmap bitmap) {
        IntBuffer b = IntBuffer.allocate(this.width * this.height);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, b);
        for (int i = 0; i < height; i++) {
            int k = i * width;
            int l = (height - i - 1) * width;
            if (l <= k) {
                break;
            }
            for (int j = 0; j < width; j++) {
                int temp = b.get(k + j);
                b.put(k + j, b.get(l + j));
                b.put(l + j, temp);
            }
        }
        bitmap.copyPixelsFromBuffer(b);
        return 0;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glDisable(GL10.GL_DEPTH_TEST);

        // Builds the filter's program on the context current at that moment, which is why this
        // must run on the owning thread after the constructor.
        filter.init();

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // The program is made current before onOutputSizeChanged so that size-dependent uniforms
        // the filter sets go to the right program.
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // Nothing is drawn until loadBitmap has supplied a bitmap, and recycled bitmaps are
        // skipped, leaving only the cleared frame.
        if(inputBitmap!=null && !inputBitmap.isRecycled()){
            try {
                // Passing false asks GPUImage not to recycle inputBitmap after the upload, so the
                // same bitmap can be uploaded again on each draw.
                textureId = OpenGlUtils.loadTexture(inputBitmap, textureId,
                        false);
                filter.onDraw(textureId, vertexBuffer, textureBuffer);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on the owning thread before reading. It initialises the filter, sets the viewport
     * to the pbuffer size, records the image size and resets both buffers to a full quad with
     * unrotated texture coordinates.
     */
    public void loadBitmap(Bitmap bitmap, boolean recycle) {
        onSurfaceCreated(gl, this.eglConfig);
        onSurfaceChanged(gl, this.width, this.height);
        inputBitmap = bitmap;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        resetBuffers();
    }

    /**
     * A non-zero flip mirrors a coordinate in 0..1; for example, flip 1 and f 0.25 give 0.75,
     * while flip 0 returns f.
     */
    private float flipCoord(float flip, float f) {
        if (flip != 0.0f) {
            return 1.0f - f;
        }
        return f;
    }

    /**
     * Fits the image inside the view while keeping its aspect ratio, using swapped view sides for
     * 90 and 270 degree rotations. With a 1000x500 view and a 400x400 image, ratio = min(2.5,
     * 1.25) = 1.25, so the image becomes 500x500 and r1 = 500/1000 = 0.5; the quad then spans x
     * from -0.5 to 0.5. At most one of r1 and r2 changes from 1.
     */
    private void computeVertices() {
        float viewWidth = this.viewWidth;
        float viewHeight = this.viewHeight;
        if (rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270) {
            viewWidth = this.viewHeight;
            viewHeight = this.viewWidth;
        }
        float ratio = Math.min(viewWidth / this.imageWidth, viewHeight
                / this.imageHeight);
        // The scaled size is written back into imageWidth and imageHeight, so the next call starts
        // from these values rather than from the bitmap's size.
        this.imageWidth = Math.round(this.imageWidth * ratio);
        this.imageHeight = Math.round(this.imageHeight * ratio);
        float r1 = 1.0f;
        float r2 = 1.0f;
        if (this.imageWidth != viewWidth) {
            r1 = this.imageWidth / viewWidth;
        } else {
            if (this.imageHeight != viewHeight) {
                r2 = this.imageHeight / viewHeight;
            }
        }
        float[] vtc = PixelBuffer.VERTICES;
        float[] tc = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        vtc = new float[]{PixelBuffer.VERTICES[0] * r1,
                PixelBuffer.VERTICES[1] * r2,
                PixelBuffer.VERTICES[2] * r1,
                PixelBuffer.VERTICES[3] * r2,
                PixelBuffer.VERTICES[4] * r1,
                PixelBuffer.VERTICES[5] * r2,
                PixelBuffer.VERTICES[6] * r1,
                PixelBuffer.VERTICES[7] * r2};

        vertexBuffer.clear();
        vertexBuffer.put(vtc).position(0);
        textureBuffer.clear();
        textureBuffer.put(tc).position(0);
    }

    /**
     * Depends on viewWidth, viewHeight and the image size being set, so it belongs after
     * loadBitmap; a later loadBitmap resets the buffers and discards this rotation.
     */
    public void setRotation(final Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        computeVertices();
    }

    /**
     * Rewinds to position 0 after each put so that the filter reads the coordinates from the
     * start.
     */
    private void resetBuffers() {
        float[] vtc = PixelBuffer.VERTICES;
        float[] textureCords = TextureRotationUtil.TEXTURE_NO_ROTATION;
        vertexBuffer.clear();
        vertexBuffer.put(vtc).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    public static final int NO_ID = -1;
}

/*
 * GPUImage filter that treats the input as a longitude/latitude map and redraws it as seen through
 * a stereographic-style view centred on a chosen latitude and longitude. Each setter stores its
 * parameter in a field and uploads it to the matching uniform. onInit looks up the uniform
 * locations and then re-sends every stored value, so parameters set earlier take effect.
 */
package com.torrorex.photo.image.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class LatLongWarpFilter extends GPUImageFilter {
    /**
     * Passes the texture coordinate through unchanged; all warping happens per fragment.
     */
    private static final String vertexShader =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * Centres the coordinate on (0.5, 0.5), rotates it, and turns its distance r into the angle c
     * = 2*atan(r / (0.5*(zoom + bulge))). With zoom 1 and bulge 0, r = 0.5 gives c = pi/2, a point
     * 90 degrees from the view centre. Inverse azimuthal formulas then give lat and lon around
     * that centre, and lon is wrapped to [-pi, pi). The sample point is u = 0.5 + lon/2pi, v = 0.5
     * + lat/pi - bulge*r/2, clamped to [0, 1]; for example, lon = pi/2 gives u = 0.75.
     */
    private static final String fragmentShader = "" +
            "precision highp float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "const float PI = 3.141592653589793;\n" +
            "const float TWOPI = 6.283185307179586;\n" +
            "const float HALFPI = 1.570796326794897;\n" +
            "uniform\t\tfloat zoom;\n" +
            "uniform\t\tfloat rotate;\n" +
            "uniform\t\tfloat latitude;\n" +
            "uniform\t\tfloat longitude;\n" +
            "uniform\t\tvec2 size;\n" +
            "uniform\t\tfloat wrap;\n" +
            "uniform\t\tfloat twist;\n" +
            "uniform\t\tfloat bulge;\n" +
            " void main() {\n" +
            "        vec2 hsize = size * 0.5;\n" +
            "        float rc = cos(radians(rotate));\n" +
            "        float rs = sin(radians(rotate));\n" +
            "        mat2 rotation = mat2(rc, rs, -rs, rc);        \n" +
            "\t\tvec2 p = (textureCoordinate - 0.5);\n" +
            "\t\tp = rotation * p;\n" +
            "\t\tfloat r = length(p);\n" +
            "\t\tfloat c = 2.0 * atan(r, 0.5 * (zoom + bulge));\n" +
            "\t\tfloat cc = cos(c);\n" +
            "\t\tfloat sc = sin(c);\n" +
            "\t\tfloat cl = cos(radians(latitude));\n" +
            "\t\tfloat sl = sin(radians(latitude));\n" +
            "\t\tfloat lat = asin(cc * sl + (p.y * sc * cl) / r) + (wrap * PI);\n" +
            "\t\tfloat lon = radians(longitude) + atan(p.x * sc, (r * cl*cc - p.y * sl * sc));\n" +
            "\t\tlon += twist * r * PI;\n" +
            "\t\tlon = mod(lon + PI, TWOPI) - PI;\n" +
            "\t\tif (wrap != 0.0) {\n" +
            "\t\t\tif (lat > TWOPI) {\n" +
            "\t\t\t\tlat = mod(abs(lat), HALFPI);\n" +
            "\t\t\t} else if (lat > TWOPI - HALFPI) {\n" +
            "\t\t\t\tlat = mod(abs(lat), HALFPI) - HALFPI;\n" +
            "\t\t\t} else if (lat > HALFPI) {\n" +
            "\t\t\t\tlat = PI - lat;\n" +
            "\t\t\t} else if (lat < -TWOPI) {\n" +
            "\t\t\t\tlat = -mod(abs(lat), HALFPI);\n" +
            "\t\t\t} else if (lat < -TWOPI + HALFPI) {\n" +
            "\t\t\t\tlat = HALFPI - mod(abs(lat), HALFPI);\n" +
            "\t\t\t} else if (lat < -PI) {\n" +
            "\t\t\t\tlat = mod(abs(lat), HALFPI);\n" +
            "\t\t\t} else if (lat < -HALFPI) {\n" +
            "\t\t\t\tlat = -HALFPI + mod(abs(lat), HALFPI);\n" +
            "\t\t\t}\n" +
            "\t\t}\n" +
            "\t\thighp vec2 op = -vec2(lon/TWOPI, lat/PI);\n" +
            "\t\top.y += bulge * r * 0.5;\n" +
            "\t\tvec2 result = clamp(0.5 - op, vec2(0.0), vec2(1.0));\n" +
            "\t\tgl_FragColor = texture2D(inputImageTexture, result);\n" +
            " }\n ";

    /**
     * These fields mirror the last values pushed to the uniforms. onInit re-sends them, so values
     * set before init are uploaded once the locations are known.
     */
    private float zoom;
    /**
     * Degrees; the shader converts with radians() and rotates the centred coordinate before
     * anything else.
     */
    private float rotate;
    /**
     * latitude and longitude are in degrees and set the view centre; longitude shifts u directly,
     * so 180 moves the picture by half its width, wrapping around.
     */
    private float latitude;
    private float longitude;
    private float sizeX;
    private float sizeY;
    /**
     * Added as wrap*pi to the latitude, and any nonzero value turns on folding that brings lat
     * back into [-pi/2, pi/2]; for example, lat 2.0 becomes pi - 2.0, about 1.14.
     */
    private float wrap;
    /**
     * Scales a longitude offset of twist*r*pi, so points farther from the centre turn more.
     */
    private float twist;
    /**
     * Used twice: added to zoom in the angle formula, and subtracted as bulge*r/2 from v.
     */
    private float bulge;

    /**
     * Hold glGetUniformLocation results; under the GL rules, a location of -1, returned for a name
     * that is not an active uniform, makes the matching upload a no-op.
     */
    private int zoomLocation;
    private int rotateLocation;
    private int latitudeLocation;
    private int longitudeLocation;
    private int sizeLocation;
    private int wrapLocation;
    private int twistLocation;
    private int bulgeLocation;

    public LatLongWarpFilter() {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();

        // Before onInit every location is still 0, so the stored values are re-sent below.
        zoomLocation = GLES20.glGetUniformLocation(getProgram(), "zoom");
        rotateLocation = GLES20.glGetUniformLocation(getProgram(), "rotate");
        latitudeLocation = GLES20.glGetUniformLocation(getProgram(), "latitude");
        longitudeLocation = GLES20.glGetUniformLocation(getProgram(), "longitude");
        sizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
        wrapLocation = GLES20.glGetUniformLocation(getProgram(), "wrap");
        twistLocation = GLES20.glGetUniformLocation(getProgram(), "twist");
        bulgeLocation = GLES20.glGetUniformLocation(getProgram(), "bulge");
        // The setters read the location fields, so these calls must come after the lookups above.
        setZoom(zoom);
        setRotate(rotate);
        setLatitude(latitude);
        setLongitude(longitude);
        setSize(sizeX, sizeY);
        setWrap(wrap);
        setTwist(twist);
        setBulge(bulge);
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        setFloat(zoomLocation, zoom);
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        setFloat(rotateLocation, rotate);
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
        setFloat(latitudeLocation, latitude);
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
        setFloat(longitudeLocation, longitude);
    }

    public void setSize(float x, float y) {
        this.sizeX = x;
        this.sizeY = y;
        // A fresh two-element array on each call carries both components to the vec2 uniform.
        setFloatVec2(sizeLocation, new float[]{sizeX, sizeY});
    }

    public void setWrap(float wrap) {
        this.wrap = wrap;
        setFloat(wrapLocation, wrap);
    }

    public void setTwist(float twist) {
        this.twist = twist;
        setFloat(twistLocation, twist);
    }

    public void setBulge(float bulge) {
        this.bulge = bulge;
        setFloat(bulgeLocation, bulge);
    }
}

precision mediump float;
varying vec2 textureCoordinate;
uniform vec2 singleStepOffset;
// 0..1: how dark the lines are drawn
uniform float strength;
const vec3 W = vec3(0.299, 0.587, 0.114);
void main() {
    vec4 source = texture2D(inputImageTexture, textureCoordinate);
    float grey = dot(source.rgb, W);
    // grey blurred over 8 neighbours two steps away
    float blurred = 0.0;
    for (int i = 0; i < 8; i++) {
        float angle = float(i) * 0.785398;
        vec2 offset = vec2(cos(angle), sin(angle)) * 2.0 * singleStepOffset;
        blurred += dot(texture2D(inputImageTexture, textureCoordinate + offset).rgb, W);
    }
    blurred /= 8.0;
    // colour dodge of the grey with its inverted blur: flat parts turn white, the dark side of
    // an edge stays as a pencil line
    float line = min(grey / max(blurred, 0.001), 1.0);
    gl_FragColor = vec4(vec3(pow(line, 1.0 + 4.0 * strength)), source.a);
}

precision mediump float;
varying vec2 textureCoordinate;
uniform vec2 singleStepOffset;
// x: detail kept over the smoothed skin (1 = most), y: edge tolerance (1 = smooths only across
// small changes), z: brightening, w: whitening
uniform vec4 params;
const vec3 W = vec3(0.299, 0.587, 0.114);
void main() {
    vec4 source = texture2D(inputImageTexture, textureCoordinate);
    float grey = dot(source.rgb, W);
    float tolerance = 0.05 + 0.2 * (1.0 - params.y);
    vec3 sum = source.rgb;
    float total = 1.0;
    // 8 neighbours on one ring: a close colour counts fully, one across an edge not at all
    for (int i = 0; i < 8; i++) {
        float angle = float(i) * 0.785398;
        vec2 offset = vec2(cos(angle), sin(angle)) * 2.0 * singleStepOffset;
        vec3 c = texture2D(inputImageTexture, textureCoordinate + offset).rgb;
        float weight = max(0.0, 1.0 - abs(dot(c, W) - grey) / tolerance);
        sum += c * weight;
        total += weight;
    }
    vec3 rgb = mix(source.rgb, sum / total, 1.0 - 0.6 * params.x);
    rgb += params.z * 0.3 * rgb * (1.0 - rgb);
    rgb = mix(rgb, vec3(1.0), params.w * 0.15 * dot(rgb, W));
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), source.a);
}

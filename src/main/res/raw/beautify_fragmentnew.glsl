precision mediump float;
varying vec2 textureCoordinate;
void main() {
    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
}

// Radial blur towards blurCenter (0..1 of the view, y down); the texture has y up.
precision mediump float;
uniform sampler2D uTextureUnit;
uniform vec2 blurCenter;
varying vec2 vTextureCoordinates;

void main() {
    vec2 center = vec2(blurCenter.x, 1.0 - blurCenter.y);
    vec2 step = (center - vTextureCoordinates) * 0.02;
    vec4 color = vec4(0.0);
    for (int i = 0; i < 10; i++) {
        color += texture2D(uTextureUnit, vTextureCoordinates + step * float(i));
    }
    gl_FragColor = color / 10.0;
}

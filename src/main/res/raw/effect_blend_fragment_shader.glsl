precision mediump float;
uniform sampler2D uFromTextureUnit;
uniform sampler2D uToTextureUnit;
uniform float uWeight;
varying vec2 vFromTextureCoordinates;
varying vec2 vToTextureCoordinates;

void main() {
    gl_FragColor = mix(texture2D(uFromTextureUnit, vFromTextureCoordinates),
                       texture2D(uToTextureUnit, vToTextureCoordinates), uWeight);
}

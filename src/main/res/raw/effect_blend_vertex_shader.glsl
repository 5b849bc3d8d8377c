// Face mesh: positions and texture points in pixels (y down); the two textures have y up.
uniform mat4 uMatrix;
uniform vec2 uPositionSize;
uniform vec2 uFromTextureSize;
uniform vec2 uToTextureSize;
attribute vec4 aPosition;
attribute vec2 aFromTextureCoordinates;
attribute vec2 aToTextureCoordinates;
varying vec2 vFromTextureCoordinates;
varying vec2 vToTextureCoordinates;

void main() {
    vFromTextureCoordinates = vec2(aFromTextureCoordinates.x / uFromTextureSize.x, 1.0 - aFromTextureCoordinates.y / uFromTextureSize.y);
    vToTextureCoordinates = vec2(aToTextureCoordinates.x / uToTextureSize.x, 1.0 - aToTextureCoordinates.y / uToTextureSize.y);
    vec2 ndc = vec2(aPosition.x / uPositionSize.x * 2.0 - 1.0, 1.0 - aPosition.y / uPositionSize.y * 2.0);
    gl_Position = uMatrix * vec4(ndc, 0.0, 1.0);
}

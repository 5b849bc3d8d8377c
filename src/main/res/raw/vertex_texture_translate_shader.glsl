// Moves the image as BeAnimalPointTranslateUtil moves its points: shift by aOffset, scale by aScale
// about aOriginPoint + aOffset, turn by aRadian about the image centre (pixels, y down). The
// texture coordinate of each output point is found by undoing those steps.
uniform float aRadian;
uniform float aScale;
uniform vec2 aOriginPoint;
uniform vec2 aSize;
uniform vec2 aOffset;
attribute vec4 aPosition;
attribute vec2 aTextureCoordinates;
varying vec2 vTextureCoordinates;

void main() {
    vec2 centre = aSize * 0.5;
    vec2 r = aTextureCoordinates * aSize - centre;
    float c = cos(aRadian);
    float s = sin(aRadian);
    vec2 unturned = vec2(r.x * c + r.y * s, -r.x * s + r.y * c) + centre;
    vec2 pivot = aOriginPoint + aOffset;
    vec2 source = (unturned - pivot) / aScale + pivot - aOffset;
    vTextureCoordinates = source / aSize;
    gl_Position = aPosition;
}

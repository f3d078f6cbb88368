uniform mat4 modelViewProjectionMatrix;
attribute vec4 position;
attribute vec2 texture0;
attribute vec4 vertexinfo;
varying vec2 uv;

void main() {
	uv = texture0;
	gl_Position = modelViewProjectionMatrix * position;
}

precision mediump float;

uniform sampler2D textureUnit0;
uniform float global_alpha;
varying vec2 uv;

void main() {
	gl_FragColor = texture2D(textureUnit0, uv);
}

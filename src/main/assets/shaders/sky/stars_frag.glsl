precision mediump float;

uniform sampler2D textureUnit0;
uniform float global_alpha;
uniform float deslocUV;
uniform float x;
uniform float y;
uniform float xf;
uniform float yf;
uniform float myalpha_alt;
uniform float myalpha;
varying vec2 uv;

void main() {
	gl_FragColor = texture2D(textureUnit0, uv);
}

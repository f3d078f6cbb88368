precision mediump float;

uniform sampler2D textureUnit0;
uniform float global_alpha;
uniform float myalpha;
uniform vec3 ambient;
uniform vec3 ambientdark;
varying vec2 uv;

void main() {
	gl_FragColor = texture2D(textureUnit0, uv);
}

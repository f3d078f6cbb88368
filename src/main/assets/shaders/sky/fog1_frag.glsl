precision mediump float;

uniform sampler2D textureUnit0;
uniform vec3 ambient;
uniform float deslocUV;
uniform float myalpha;
varying vec2 uv;

void main() {
	gl_FragColor = texture2D(textureUnit0, uv);
}
